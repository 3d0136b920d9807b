/*
 * A tracker is told of the app's creation and of each activity's create, resume, pause and
 * destroy. It also gets named events that carry one string value, and the start and end of named
 * pages within an activity.
 */
package com.game.track;

import android.app.Activity;
import android.app.Application;

/** What every tracker implements; TrackEvent forwards each call to them. */
public interface TrackInterface
{
    void onAppCreate(Application app);

    void onActivityCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onEvent(String eventId, String value);

    void onPageBegin(Activity activity, String event);

    void onPageEnd(Activity activity, String event);
}
