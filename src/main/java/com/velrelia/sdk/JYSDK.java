/*
 * Keeps process-wide static state: the Application and settings stored by init, and one listener
 * for ad messages. Until init runs, the getters give empty strings and false, and mApp is null.
 * dispatchSDKMessage logs every message and hands it to the listener on the caller's thread; with
 * no listener it is only logged.
 */
package com.velrelia.sdk;

import android.app.Application;
import android.content.res.Resources;
import android.util.Log;

import com.velrelia.xiaomisdk.R;

/**
 * The app's SDK layer: its settings from resources, and the messages it sends to the game.
 */
public class JYSDK
{
    private static String TAG = "JYSDK";

    public enum SDKMessageType
    {
        /**
         * In the tests one shown ad sends load success and then play, then close once it is
         * dismissed or fails to render.
         */
        E_AdLoadSuccess, E_AdLoadFail, E_AdPlay, E_AdClose
    }

    /** Set by the game to receive the SDK's messages. */
    public interface SDKListener
    {
        void onSDKMessage(SDKMessageType type, String msg);
    }

    /**
     * Package-private so that AdsApi, in the same package, can start activities from it.
     */
    static Application mApp = null;
    private static SDKListener mListener = null;
    private static String mSubChannel = "";
    private static String mAdNativeID = "";
    private static boolean mTrackState = false;
    private static boolean mAudit = false;
    private static long mLastAdTime = 0;
    private static long mLastPauseTime = 0;

    public static void init(Application app)
    {
        mApp = app;
        Resources res = app.getResources();
        // Resources.getString and getBoolean throw if a value is missing, so init fails rather
        // than keeping the defaults above.
        mSubChannel = res.getString(R.string.jy_sub_channel);
        mAdNativeID = res.getString(R.string.jy_ad_native_id);
        mTrackState = res.getBoolean(R.bool.jy_track_state);
        mAudit = res.getBoolean(R.bool.jy_audit);
    }

    public static void setListener(SDKListener listener)
    {
        // Replaces any earlier listener; passing null stops delivery, and messages are then only
        // logged.
        mListener = listener;
    }

    public static String getSubChannel()
    {
        return mSubChannel;
    }

    public static String getAdNativeID()
    {
        return mAdNativeID;
    }

    public static boolean getTrackState()
    {
        return mTrackState;
    }

    public static boolean isAudit()
    {
        return mAudit;
    }

    public static void refreshLastAdTime()
    {
        mLastAdTime = System.currentTimeMillis();
    }

    public static void refreshLastPauseTime()
    {
        mLastPauseTime = System.currentTimeMillis();
    }

    public static void dispatchSDKMessage(SDKMessageType type, String msg)
    {
        Log.d(TAG, "dispatchSDKMessage: " + type + ", " + msg);
        if(mListener != null)
        {
            mListener.onSDKMessage(type, msg);
        }
    }
}
