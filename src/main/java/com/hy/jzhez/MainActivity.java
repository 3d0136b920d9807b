/*
 * Every override lets CordovaActivity do its part first and then tells TrackEvent. The exception
 * is destroy, which reports before Cordova tears the activity down.
 */
package com.hy.jzhez;

import android.os.Bundle;

import com.game.track.TrackEvent;

import org.apache.cordova.CordovaActivity;

/** Loads the web game from config.xml's launch page and reports its lifecycle to the trackers. */
public class MainActivity extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // launchUrl is filled in from config.xml inside super.onCreate, so the page can only be
        // loaded after that call.
        loadUrl(launchUrl);
        TrackEvent.onActivityCreate(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        TrackEvent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        TrackEvent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        TrackEvent.onDestroy(this);
        super.onDestroy();
    }
}
