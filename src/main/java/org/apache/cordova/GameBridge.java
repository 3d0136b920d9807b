/*
 * Cordova plugin that ignores the action name, posts Ads.showInterstitial with the first argument
 * to the main thread after one second, and reports success at once.
 */
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;

import com.dorrovik.craft.Ads;

import org.json.JSONArray;
import org.json.JSONException;

public class GameBridge extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {


        try {
            if(args.length() > 0) {
                final String event = args.get(0).toString();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Ads.showInterstitial(event);
                    }
                }, 1000); // 延迟1秒
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached even with no arguments; success is sent before the delayed call runs.
        callbackContext.success("success");

        return true;
    }


}
