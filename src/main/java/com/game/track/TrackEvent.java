/*
 * Forwards app and activity lifecycle calls, page views and events to tracking back ends that are
 * loaded by class name at run time. onAppCreate must run first because it fills the shared static
 * list. Every other forwarding method walks that list in the order trackers were added, so calls
 * made before onAppCreate reach nobody. callStaticMethod is the reflection helper UMTrack uses to
 * reach static methods of classes found only by name.
 */
package com.game.track;

import android.app.Activity;
import android.app.Application;

import com.velrelia.sdk.JYSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class TrackEvent
{
    /**
     * Shared by all callers and never cleared, so a second onAppCreate appends the same trackers
     * again and each one then receives every later call twice.
     */
    private static ArrayList<TrackInterface> mList = new ArrayList<>();

    public static void onAppCreate(Application app)
    {
        String subChannel = JYSDK.getSubChannel();
        // A sub channel beginning with "google", e.g. "google_play", loads the two trackers below;
        // any other value loads only UMTrack.
        if(subChannel.startsWith("google"))
        {
            addInterface("com.game.track.AFTrack");
            addInterface("com.game.track.TDTrack");
        }
        else
        {
            addInterface("com.game.track.UMTrack");
        }

        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onAppCreate(app);
        }
    }

    public static void onActivityCreate(Activity activity)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onActivityCreate(activity);
        }
    }

    public static void onResume(Activity activity)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onResume(activity);
        }
    }

    public static void onPause(Activity activity)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onPause(activity);
        }
    }

    public static void onDestroy(Activity activity)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onDestroy(activity);
        }
    }

    public static void onEvent(String event, String value)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onEvent(event, value);
        }
    }

    public static void onPageBegin(Activity activity, String event)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onPageBegin(activity, event);
        }
    }

    public static void onPageEnd(Activity activity, String event)
    {
        for (int i = 0; i < mList.size(); i++) 
        {
            TrackInterface item = mList.get(i);
            item.onPageEnd(activity, event);
        }
    }

    private static void addInterface(String path)
    {
        try 
        {
            // Needs a public no-argument constructor. A missing class, a failed construction or a
            // class that does not implement TrackInterface throws here, is printed and skipped, so
            // that tracker is simply absent.
            Class<?> cls = Class.forName(path);
            TrackInterface item = (TrackInterface) cls.newInstance();
            mList.add(item);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static method's result, or null for void methods and for any failure. Failures
     * are printed rather than thrown, so callers cannot tell those cases apart.
     */
    public static Object callStaticMethod(String packageClass, String methodName,  Class[] parameterTypes, Object... args) 
    {
        Object result = null;
		try
		{
            Class<?> cls = Class.forName(packageClass);
            Method m = null;
            // With null or empty parameterTypes the no-argument method is looked up and args are
            // ignored.
            if(parameterTypes != null && parameterTypes.length > 0)
            {
                // Only methods declared on that class itself are found, not inherited ones;
                // setAccessible lets non-public ones be invoked.
                m = cls.getDeclaredMethod(methodName, parameterTypes);
                m.setAccessible(true);
                result = m.invoke(null, args);
            }
            else
            {
                m = cls.getDeclaredMethod(methodName);
                m.setAccessible(true);
                result = m.invoke(null);
            }
		}
		catch (Exception e) 
		{
            e.printStackTrace();
		}
        return result;
    }
}
