/*
 * Robolectric tests of the ad path. Game button events and cordova.exec calls reach AdsApi one
 * second later, AdsApi opens at most one ad screen, and that screen reports its messages, pads by
 * orientation and closes after a click or a render failure. Each test starts MainActivity and
 * records SDK messages as "TYPE msg" strings. The paused main looper is advanced by hand, so every
 * delay is checked to the millisecond.
 */
package com.hy.jzhez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorrovik.craft.AdHelper;
import com.dorrovik.craft.Ads;
import com.velrelia.sdk.AdsApi;
import com.velrelia.sdk.JYSDK;
import com.velrelia.ui.NativeAdActivity2;
import com.velrelia.xiaomisdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    /**
     * Filled in the order the listener receives messages, so tests can assert on both the sequence
     * and the positions.
     */
    private final List<String> messages = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp()
    {
        // The flag is static, and a test that leaves an ad screen open would leave it true, which
        // would drop every request in the next test.
        AdsApi.isAdShowing = false;
        JYSDK.setListener((type, msg) -> messages.add(type + " " + msg));
        // setup runs create, start and resume; App.onCreate has already run JYSDK.init, so AdsApi
        // has an Application to start from.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent started()
    {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start
        // and gives null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void buttonEventOpensTheAdScreenOneSecondLater()
    {
        AdHelper.Event("Button-UICanvas/UI In Game/Btn Home");
        // After 999 ms nothing has started, and one more millisecond starts the screen, so the
        // delay is exactly 1000 ms.
        HostExample.idleFor(999);
        assertNull(started());
        HostExample.idleFor(1);
        Intent intent = started();
        assertEquals(NativeAdActivity2.class.getName(), intent.getComponent().getClassName());
        // The default here is false, so true shows the extra was set; Robolectric's default
        // configuration is portrait.
        assertTrue(intent.getBooleanExtra("isPortrait", false));
    }

    @Test
    public void unknownButtonEventOpensNothing()
    {
        // A button path that isn't mapped to an ad placement.
        AdHelper.Event("Button-UICanvas/Top/ButtonShop");
        HostExample.idleFor(2000);
        assertNull(started());
    }

    @Test
    public void cordovaExecAnswersAtOnceAndOpensTheAdScreenOneSecondLater()
    {
        // The reply is Cordova's queued bridge message. It gives its length, 24, then S01
        // (success, callback not kept, status OK), then the callback id, then the string result
        // success with its s type mark. The reply comes back at once, while the ad opens only
        // later.
        assertEquals("24 S01 GameBridge1 ssuccess",
                HostExample.cordovaExec(main, "GameBridge", "show", "GameBridge1", "[\"interHome\"]"));
        HostExample.idleFor(999);
        assertNull(started());
        HostExample.idleFor(1);
        assertNotNull(started());
    }

    @Test
    public void cordovaExecWithoutArgumentsAnswersAndOpensNothing()
    {
        // Even with no arguments the call is answered with success, yet nothing opens.
        assertEquals("24 S01 GameBridge2 ssuccess",
                HostExample.cordovaExec(main, "GameBridge", "any", "GameBridge2", "[]"));
        HostExample.idleFor(2000);
        assertNull(started());
    }

    @Test
    public void noSecondAdScreenWhileOneShows()
    {
        Ads.showInterstitial("interHome");
        Ads.showInterstitial("interSetting");
        assertNotNull(started());
        // The first call raised AdsApi.isAdShowing and no screen has cleared it yet, so the second
        // request started nothing.
        assertNull(started());
    }

    @Test
    public void adScreenShowsTheAdAndAClickClosesItOneSecondLater()
    {
        Ads.showInterstitial("interHome");
        ActivityController<NativeAdActivity2> ad = HostExample.startedAdScreen();
        // Both messages arrive as soon as the ad loads, before any click.
        assertEquals(Arrays.asList("E_AdLoadSuccess Native", "E_AdPlay Native"), messages);
        ViewGroup root = HostExample.adRoot(ad);
        // Portrait: 20% of the 320 px short side above and below.
        assertEquals(Arrays.asList(0, 64, 0, 64), Arrays.asList(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom()));
        // The window's background holds the dimming colour behind the ad.
        int mask = ((ColorDrawable) ad.get().getWindow().getDecorView().getBackground()).getColor();
        assertEquals(ad.get().getResources().getColor(R.color.jy_ad_dark), mask);
        // Back is consumed (onKeyDown returns true), so it does not close the ad screen.
        assertTrue(ad.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        // The screen stays open for 999 ms after the click on the ad shape and finishes at 1000
        // ms.
        HostExample.idleFor(999);
        assertFalse(ad.get().isFinishing());
        HostExample.idleFor(1);
        assertTrue(ad.get().isFinishing());
        assertEquals("E_AdClose Native", messages.get(2));
        // Closing cleared the flag, so a new request opens a screen again.
        Ads.showInterstitial("interHome");
        assertNotNull(started());
    }

    @Test
    public void adThatFailsToRenderClosesTheScreen()
    {
        Ads.showInterstitial("interHome");
        // Created but not yet shown when the ad arrives, so it can't render.
        ActivityController<NativeAdActivity2> ad = Robolectric.buildActivity(NativeAdActivity2.class, started()).create();
        // Running the looper delivers the ad load while the screen is only created and not shown,
        // so rendering fails.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(ad.get().isFinishing());
        // A failed render must clear the flag as well, or no later ad could open.
        assertFalse(AdsApi.isAdShowing);
        assertEquals(Arrays.asList("E_AdLoadSuccess Native", "E_AdPlay Native", "E_AdClose Native"), messages);
    }

    @Test
    public void landscapeAdScreenIsDismissedHalfASecondLater()
    {
        // The intent is built by hand to force landscape, and the flag is raised as AdsApi would
        // raise it.
        Intent intent = new Intent(main, NativeAdActivity2.class).putExtra("isPortrait", false);
        AdsApi.isAdShowing = true;
        ActivityController<NativeAdActivity2> ad = Robolectric.buildActivity(NativeAdActivity2.class, intent).setup();
        // Delivers the posted ad load so that the ad's view is added to the root.
        shadowOf(main.getMainLooper()).idle();
        ViewGroup root = HostExample.adRoot(ad);
        // Landscape: 20% of the 470 px long side left and right, 6 px above and below.
        assertEquals(Arrays.asList(94, 6), Arrays.asList(root.getPaddingLeft(), root.getPaddingTop()));

        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The Close button finishes the screen after 500 ms, half the delay of a click on the ad.
        HostExample.idleFor(499);
        assertFalse(ad.get().isFinishing());
        HostExample.idleFor(1);
        assertTrue(ad.get().isFinishing());
        assertFalse(AdsApi.isAdShowing);
        assertEquals("E_AdClose Native", messages.get(2));
        ad.destroy();
        // The ad's layout was root's only child, so zero children shows that destroying the screen
        // also removed the ad's view.
        assertEquals(0, root.getChildCount());
    }
}
