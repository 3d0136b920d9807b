/*
 * Checks what TrackEvent forwards to Umeng by reading the lines UmengDataTrack logs under its tag.
 * It covers app start, activity lifecycle, pages, how event values turn into maps, and
 * TrackEvent's reflective static-call helper.
 */
package com.hy.jzhez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.track.TrackEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** TrackEvent gains a UMTrack per test's Application, so these look for calls, not their count. */
@RunWith(RobolectricTestRunner.class)
public class TrackTest
{
    private static List<String> tracked()
    {
        // Returns the message text of every log item under that tag, in logging order.
        return ShadowLog.getLogsForTag("UmengDataTrack").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void appStartReachesUmeng()
    {
        // Robolectric creates the Application from the manifest before each test, so App.onCreate
        // has already logged the package name.
        assertTrue(tracked().contains("onAppCreate com.hy.jzhez"));
    }

    @Test
    public void lifecycleAndPagesReachUmeng()
    {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TrackEvent.onPageBegin(main.get(), "shop");
        TrackEvent.onPageEnd(main.get(), "shop");
        main.pause().stop().destroy();
        assertTrue(tracked().containsAll(Arrays.asList("onActivityCreate MainActivity", "onResume MainActivity",
                "onPageBegin MainActivity shop", "onPageEnd MainActivity shop", "onPause MainActivity")));
        // onDestroy was called on MainActivity, yet no line mentions Destroy, so destroy never
        // reaches Umeng; UmengDataTrack has no such method.
        assertFalse(tracked().stream().anyMatch(msg -> msg.contains("Destroy")));
    }

    @Test
    public void eventValuesBecomeMaps()
    {
        // Events are logged against an activity (MainActivity here), so one is started first.
        Robolectric.buildActivity(MainActivity.class).setup();
        TrackEvent.onEvent("level_up", "{\"lv\":3,\"mode\":\"hard\"}");
        TrackEvent.onEvent("tap", "abc");
        TrackEvent.onEvent("none", null);
        TrackEvent.onEvent("empty", "");
        TrackEvent.onEvent("bad", "{\"lv\":");
        // A JSON object becomes a map of its fields, and plain text becomes {data=abc}. Null and
        // the empty string become an empty map. The text is compared exactly, so the map's
        // iteration order matters.
        assertTrue(tracked().containsAll(Arrays.asList("onEvent MainActivity level_up {mode=hard, lv=3}",
                "onEvent MainActivity tap {data=abc}", "onEvent MainActivity none {}", "onEvent MainActivity empty {}")));
        // Malformed JSON logs nothing at all; the spaces keep the match on the event id.
        assertFalse(tracked().stream().anyMatch(msg -> msg.contains(" bad ")));
    }

    /**
     * Private on purpose: the helper must reach private static methods too.
     */
    private static int twice(int value)
    {
        return 2 * value;
    }

    private static String answer()
    {
        return "42";
    }

    @Test
    public void callStaticMethodMatchesExactTypesOrReturnsNull()
    {
        String cls = TrackTest.class.getName();
        // The argument 21 passes through the int parameter and comes back boxed as 42.
        assertEquals(42, TrackEvent.callStaticMethod(cls, "twice", new Class[] {int.class}, 21));
        // Null parameter types select a method with no parameters.
        assertEquals("42", TrackEvent.callStaticMethod(cls, "answer", null));
        // Integer.class does not match the int parameter, so lookup needs exact types and gives
        // null instead of converting.
        assertNull(TrackEvent.callStaticMethod(cls, "twice", new Class[] {Integer.class}, 21));
        // A missing method gives null rather than an exception.
        assertNull(TrackEvent.callStaticMethod(cls, "missing", null));
        // A lookup in com.game.track.AFTrack for a no-argument onAppCreate also gives null rather
        // than throwing.
        assertNull(TrackEvent.callStaticMethod("com.game.track.AFTrack", "onAppCreate", null));
    }
}
