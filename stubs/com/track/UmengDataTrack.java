// Stand-in for the Umeng analytics module, which can't be had here: each call is logged under
// the tag UmengDataTrack where Umeng would report it.
package com.track;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Map;

public class UmengDataTrack
{
    private static String TAG = "UmengDataTrack";

    public static void onAppCreate(Application app)
    {
        Log.d(TAG, "onAppCreate " + app.getPackageName());
    }

    public static void onActivityCreate(Activity activity)
    {
        Log.d(TAG, "onActivityCreate " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity)
    {
        Log.d(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity)
    {
        Log.d(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onEvent(Activity activity, String eventId, Map<String, Object> map)
    {
        Log.d(TAG, "onEvent " + activity.getLocalClassName() + " " + eventId + " " + map);
    }

    public static void onPageBegin(Activity activity, String page)
    {
        Log.d(TAG, "onPageBegin " + activity.getLocalClassName() + " " + page);
    }

    public static void onPageEnd(Activity activity, String page)
    {
        Log.d(TAG, "onPageEnd " + activity.getLocalClassName() + " " + page);
    }
}
