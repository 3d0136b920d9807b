package com.dorrovik.craft;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdHelper{
    private static String TAG = "crazy" + AdHelper.class.getSimpleName();

    /**
     * mEventNames and mPlacements are parallel: entry i of mEventNames maps to entry i of
     * mPlacements, so mPlacements must be at least as long or building the map throws.
     */
    private static String [] mEventNames = new String[]{
            "Button-UICanvas/Top/ButtonSetting",    // 设置
            "Button-UICanvas/UI In Game/Btn Home",  // Back
    };

    private static String [] mPlacements= new String[]{
            "interSetting",    // 设置
            "interHome",  // Back
    };

    private static Map<String, String> mMap = null;

    public static void Event(String eventName){

        // The map is built on the first call only.
        if(mMap == null){
            mMap = new HashMap<>();
            for (int i = 0; i < mEventNames.length; i++) {
                mMap.put(mEventNames[i], mPlacements[i]);
            }
        }

        // Events not listed in mEventNames are ignored.
        if(!mMap.containsKey(eventName)){
            return;
        }

        String adString = mMap.get(eventName);
        // Huawei shows the ad at once. Other platforms show it 1000 ms later on the main thread.
        if (Ads.isHuawei()){
            Ads.showInterstitial(adString);
        }else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Ads.showInterstitial(adString);
                }
            },1000);
        }
    }
}
