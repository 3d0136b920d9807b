/*
 * Initialises JYSDK first, which stores the Application that AdsApi needs, then reports app
 * creation to the trackers.
 */
package com.hy.jzhez;

import android.app.Application;

import com.game.track.TrackEvent;
import com.velrelia.sdk.JYSDK;

public class App extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        JYSDK.init(this);
        TrackEvent.onAppCreate(this);
    }
}
