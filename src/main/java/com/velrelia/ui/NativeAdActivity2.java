/*
 * Full-screen activity that loads one template ad from the Xiaomi mediation SDK into a padded
 * container and closes itself when the ad ends or fails. onCreate sets the padding, then
 * initAdFeed creates the template and requestAd loads it. A loaded ad is stored in mAd and shown.
 * A load error, render error, click or dismissal all lead to close, which reports the ad end to
 * JYSDK and clears AdsApi.isAdShowing.
 */
package com.velrelia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.velrelia.sdk.AdsApi;
import com.velrelia.sdk.JYSDK;
import com.velrelia.xiaomisdk.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeAdActivity2 extends Activity
{
    private static String TAG = "NativeAdActivity2";

    /**
     * Read from the "isPortrait" intent extra with a default of true; it chooses the padding rule
     * in refreshLayout.
     */
    private boolean mIsPortrait = true;
    private FrameLayout mContainer = null;

    private MMAdTemplate mAdTemplate = null;
    private MutableLiveData<MMTemplateAd> mAd = null;
    private MutableLiveData<MMAdError> mAdError = null;
    private int mSize = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }

        Intent intent = getIntent();
        mIsPortrait = intent.getBooleanExtra("isPortrait", true);

        setContentView(R.layout.adactivity_native2);
        // The background stays transparent until onAdShow darkens it.
        showMask(false);

        mContainer = findViewById(R.id.native_insert_ad_root2);
        refreshLayout(getResources().getConfiguration());

        initAdFeed();
    }

    private void showMask(boolean flag)
    {
        int color = getResources().getColor(R.color.jy_ad_transparent);
        if(flag)
        {
            color = getResources().getColor(R.color.jy_ad_dark);
        }
        getWindow().getDecorView().setBackgroundColor(color);
    }

    /**
     * Padding comes from the default display's pixel size. In portrait on a 1080x2340 screen, top
     * and bottom are 216 (20% of the short side) and the sides are 0, or 30 when JYSDK.isAudit().
     * In landscape the sides are 468 (20% of the long side), or 585 (25%) when auditing, and top
     * and bottom are 6.
     */
    private void refreshLayout(Configuration configuration)
    {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a window manager the metrics stay zero, so the proportional paddings become 0.
        if(wm != null)
        {
            wm.getDefaultDisplay().getMetrics(dm);
        }

        int pad_x = 0;
        int pad_y = 0;

        if(mIsPortrait)
        {
            int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
            pad_y = (int) (shortSide * 0.2);           
            if(JYSDK.isAudit())
            {
                pad_x = 30;
            }        
        }
        else
        {
            int longSide = Math.max(dm.widthPixels, dm.heightPixels);
            pad_x = (int) (longSide * 0.2);
            pad_y = 6;
            if(JYSDK.isAudit())
            {
                pad_x = (int) (longSide * 0.25);
            }
        }
        
        mContainer.setPadding(pad_x, pad_y, pad_x, pad_y);
    }

    private void initAdFeed()
    {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();

        String posId = JYSDK.getAdNativeID();
        mAdTemplate = new MMAdTemplate(this.getApplication(), posId);

        mAdTemplate.onCreate();
        requestAd();
    }

    private void requestAd()
    {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // The SDK renders into mContainer, so the padding set earlier frames the ad.
        adConfig.setTemplateContainer(mContainer);
        
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() 
        {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list)
            {
                // An empty list counts as a failure and dispatches E_AdLoadFail before closing;
                // otherwise only the first ad is used.
                if (list != null && list.size() > 0)
                {
                    Log.d(TAG, "NativeAdActivity2:loadAd onTemplateAdLoaded");
                    JYSDK.dispatchSDKMessage(JYSDK.SDKMessageType.E_AdLoadSuccess, "Native");

                    mAd.setValue(list.get(0));
                    showAd();
                }
                else
                {
                    Log.d(TAG, "NativeAdActivity2:loadAd onTemplateAdLoaded no ad");
                    mAdError.setValue(new MMAdError(-100));
                    JYSDK.dispatchSDKMessage(JYSDK.SDKMessageType.E_AdLoadFail, "Native");
                    close(false);
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError)
            {
                // Unlike the empty-list path, this dispatches no E_AdLoadFail, only E_AdClose
                // through close.
                mAdError.setValue(mmAdError);
                Log.d(TAG, "NativeAdActivity2:loadAd onTemplateAdLoadError: " + mmAdError.toString());
                close(false);
            }
        });
    }

    private void showAd()
    {
        // A null here closes without dispatching E_AdPlay.
        MMTemplateAd mmTemplateAd = mAd.getValue();
        if (mmTemplateAd == null)
        {
            close(false);
            return;
        }
        JYSDK.dispatchSDKMessage(JYSDK.SDKMessageType.E_AdPlay, "Native");
        mmTemplateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() 
        {
            @Override
            public void onAdLoaded()
            {
                Log.d(TAG, "NativeAdActivity2:showAd onAdLoaded");
            }

            @Override
            public void onAdRenderFailed()
            {
                Log.d(TAG, "NativeAdActivity2:showAd onAdRenderFailed");
                close(false);
            }

            @Override
            public void onError(MMAdError mmAdError)
            {
                Log.d(TAG, "NativeAdActivity2:showAd onError: " + mmAdError.toString());
                close(false);
            }

            @Override
            public void onAdShow()
            {
                Log.d(TAG, "NativeAdActivity2:showAd onAdShow");
                // The dark backdrop appears only once the ad is actually on screen.
                showMask(true);
            }

            @Override
            public void onAdClicked()
            {
                Log.d(TAG, "NativeAdActivity2:showAd onAdClicked");
                // A click or a dismissal closes after a delay. If both fire, the isFinishing check
                // in close lets only the first pending close act.
                delayClose(1000);
            }

            @Override
            public void onAdDismissed()
            {
                Log.d(TAG, "NativeAdActivity2:showAd onAdDismissed");
                delayClose(500);
            }
        });
    }
    
    private void delayClose(long time)
    {
        // Posted to the main looper, so close runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public void run()
            {
                close(true);
            }
        }, time);
    }

    private void close(boolean bComplete)
    {
        // Several callbacks can reach here, so this check makes the timestamps refresh and
        // E_AdClose dispatch at most once per activity.
        if (isFinishing())
        {
            return;
        }
        JYSDK.refreshLastAdTime();
        JYSDK.refreshLastPauseTime();
        finish();
        // Cleared here as well as in onDestroy, so the flag drops as soon as closing starts.
        AdsApi.isAdShowing = false;
        JYSDK.dispatchSDKMessage(JYSDK.SDKMessageType.E_AdClose, "Native");
    }

    @Override
    protected void onDestroy() 
    {
        // Releases the loaded ad, if one was stored, before the references are dropped.
        MMTemplateAd mmTemplateAd = mAd.getValue();
        if (mmTemplateAd != null)
        {
            mmTemplateAd.destroy();
        }
        mAdTemplate = null;
        mAd = null;
        mAdError = null;
        AdsApi.isAdShowing = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and home key events are consumed, so back does not finish the activity; closing is
        // left to the ad callbacks.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
