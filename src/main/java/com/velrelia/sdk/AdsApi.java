/*
 * Opens the ad screen through the Application stored by JYSDK.init, so init must have run first.
 * Otherwise mApp is null and showInterstitial throws.
 */
package com.velrelia.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.velrelia.ui.NativeAdActivity2;

public class AdsApi
{
    private static String TAG = "AdsApi";

    /** Set while the ad screen is open; NativeAdActivity2 clears it when it closes. */
    public static boolean isAdShowing = false;

    /** Opens the native interstitial screen, unless one is already showing. */
    public static void showInterstitial(String placement)
    {
        Log.d(TAG, "showInterstitial: " + placement);
        if(isAdShowing)
        {
            return;
        }
        // The flag is raised before the screen starts, so a second request made straight
        // afterwards, before the screen even exists, is already dropped.
        isAdShowing = true;
        int orientation = JYSDK.mApp.getResources().getConfiguration().orientation;
        Intent intent = new Intent(JYSDK.mApp, NativeAdActivity2.class);
        // Android requires a new task when an activity is started from an Application context
        // rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Anything but landscape, including an undefined orientation, is sent as portrait.
        intent.putExtra("isPortrait", orientation != Configuration.ORIENTATION_LANDSCAPE);
        JYSDK.mApp.startActivity(intent);
    }
}
