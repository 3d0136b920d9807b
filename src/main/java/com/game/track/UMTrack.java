/*
 * Adapts the tracker interface to static methods of an analytics class reached only through
 * TrackEvent.callStaticMethod. If that class is absent, each call just prints a stack trace. The
 * first onActivityCreate initialises it and reads the track switch. onPause and onEvent send
 * nothing while that switch is off, and the resume and page calls are always forwarded.
 */
package com.game.track;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.velrelia.sdk.JYSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTrack implements TrackInterface
{
    private static String TAG = "UMTrack";
    private static String mClassName = "com.track.UmengDataTrack";

    /**
     * Passed with every event and replaced on each onActivityCreate, even after initialisation.
     */
    private Activity mActivity = null;
    private boolean bInit = false;
    /**
     * Stays false until the first onActivityCreate, so events arriving earlier are dropped.
     */
    private boolean bTrack = false;

    public void onAppCreate(Application app)
    {
        TrackEvent.callStaticMethod(mClassName, "onAppCreate", new Class[] {Application.class}, app);
    }

    public void onActivityCreate(Activity activity)
    {
        mActivity = activity;
        if(bInit)
        {
            return;
        }

        bInit = true;
        bTrack = JYSDK.getTrackState();
        TrackEvent.callStaticMethod(mClassName, "onActivityCreate", new Class[] {Activity.class}, activity);
    }

    public void onResume(Activity activity)
    {
        TrackEvent.callStaticMethod(mClassName, "onResume", new Class[] {Activity.class}, activity);
    }

    public void onPause(Activity activity)
    {
        if(bTrack)
        {
            TrackEvent.callStaticMethod(mClassName, "onPause", new Class[] {Activity.class}, activity);
        }
    }

    public void onDestroy(Activity activity)
    {

    }

    public void onEvent(String eventId, String value)
    {
        if(!bTrack)
        {
            return;
        }

        try 
        {
            Log.d(TAG, TAG + " onEvent: " + eventId + ", " +value);
            Map<String, Object> map = new HashMap<>();
            if(value == null)
                value = "";
            // A null or empty value sends an empty map. Text without "{" is wrapped, e.g. "level3"
            // becomes {data=level3}. Anything else is parsed as a JSON object and its top-level
            // keys are copied, so {"lv":3} becomes {lv=3}.
            if(value.length() != 0)
            {
                if(!value.contains("{"))
                {
                    map.put("data", value);
                }
                else
                {
                    JSONObject json = new JSONObject(value);
                    Iterator<String> keys = json.keys();  
                
                    while(keys.hasNext())
                    {
                        String key = keys.next();
                        map.put(key, json.get(key));
                    }
                }
            }
            TrackEvent.callStaticMethod(mClassName, "onEvent", new Class[] {Activity.class, String.class, Map.class}, mActivity, eventId, map);
        } 
        catch (JSONException e) 
        {
            // Malformed JSON, e.g. "a{b", ends up here and the event is not sent.
            e.printStackTrace();
        }
    }

    public void onPageBegin(Activity activity, String event)
    {
        TrackEvent.callStaticMethod(mClassName, "onPageBegin", new Class[] {Activity.class, String.class}, activity, event);
    }

    public void onPageEnd(Activity activity, String event)
    {
        TrackEvent.callStaticMethod(mClassName, "onPageEnd", new Class[] {Activity.class, String.class}, activity, event);
    }
}
