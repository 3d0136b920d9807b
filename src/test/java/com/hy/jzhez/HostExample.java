/*
 * Helpers that drive the app the way the web page and Android would. cordovaExec speaks Cordova's
 * prompt bridge, startedAdScreen turns the SDK's start request into a running NativeAdActivity2,
 * and idleFor advances the paused main looper by an exact time. The run test walks one session end
 * to end, covering a button ad, a bridge ad, tracking calls and teardown. It prints what happens
 * instead of asserting, and lists the UmengDataTrack log lines at the end. AdsTest reuses the
 * static helpers.
 */
package com.hy.jzhez;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorrovik.craft.AdHelper;
import com.game.track.TrackEvent;
import com.velrelia.sdk.JYSDK;
import com.velrelia.ui.NativeAdActivity2;
import com.velrelia.xiaomisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The host example: Robolectric starts the app from its manifest, and this plays the game's part.
 * Run it with: mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{
    /** cordova.exec as the page's cordova.js makes it over the prompt bridge; returns the answer. */
    public static String cordovaExec(Activity activity, String service, String action, String callbackId, String args)
    {
        // The gap_init prompt makes Cordova's bridge return its secret, and the exec prompt must
        // carry that secret or the bridge refuses it.
        String secret = prompt(activity, "", "gap_init:0");
        return prompt(activity, args, "gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"" + callbackId + "\"]");
    }

    private static String prompt(Activity activity, String message, String defaultValue)
    {
        // CordovaActivity gives its web view the id 100.
        WebView webView = activity.findViewById(100);
        // Robolectric's shadow keeps the WebChromeClient that Cordova installed, so prompts reach
        // Cordova's handler directly.
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The receiver does nothing; the answer is read back from the result after Cordova
        // confirms it.
        JsPromptResult result = new JsPromptResult(r -> { });
        // The bridge accepts prompts from a file: origin, hence the local asset URL.
        client.onJsPrompt(webView, "file:///android_asset/www/index.html", message, defaultValue, result);
        // For an exec, this is whatever the native side has queued for the page, such as the
        // plugin's reply.
        return result.getStringResult();
    }

    /** Builds the ad screen that the SDK started, as Android would, and lets its ad load. */
    public static ActivityController<NativeAdActivity2> startedAdScreen()
    {
        // If no activity was started, intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("started: " + intent.getComponent().getClassName() + " " + intent.getExtras());
        // setup runs create, start and resume, so the ad's container is shown when the ad arrives.
        ActivityController<NativeAdActivity2> ad = Robolectric.buildActivity(NativeAdActivity2.class, intent).setup();
        // The ad load answer is posted to the main looper and only runs here.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    public static ViewGroup adRoot(ActivityController<NativeAdActivity2> ad)
    {
        // The ad's layout is added straight into this root, so its child 0 holds the ad shape and
        // the Close button.
        return ad.get().findViewById(R.id.native_insert_ad_root2);
    }

    public static void idleFor(int ms)
    {
        // Runs every task due within the given time and moves the looper's clock forward by
        // exactly that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void run()
    {
        JYSDK.setListener((type, msg) -> System.out.println("SDK message: " + type + " " + msg));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        System.out.println("-- button event Btn Home");
        AdHelper.Event("Button-UICanvas/UI In Game/Btn Home");
        // Button ads open 1000 ms after the event, so the screen exists only now.
        idleFor(1000);
        ActivityController<NativeAdActivity2> ad = startedAdScreen();
        // This is the ad's own layout: child 0 is the ad shape and child 1 is Close.
        ViewGroup placeholder = (ViewGroup) adRoot(ad).getChildAt(0);
        System.out.println("-- click on the shown ad");
        placeholder.getChildAt(0).performClick();
        // A click on the ad closes the screen 1000 ms later, which also clears AdsApi.isAdShowing.
        idleFor(1000);
        System.out.println("ad screen finished: " + ad.get().isFinishing());

        System.out.println("-- cordova.exec(GameBridge, show, [\"interSetting\"])");
        System.out.println("answer: " + cordovaExec(main.get(), "GameBridge", "show", "GameBridge1", "[\"interSetting\"]"));
        idleFor(1000);
        // This second screen can open only because the first one closed and cleared the flag.
        ad = startedAdScreen();
        System.out.println("-- Close button");
        ((ViewGroup) adRoot(ad).getChildAt(0)).getChildAt(1).performClick();
        // Close finishes the screen after 500 ms.
        idleFor(500);

        System.out.println("-- tracked event and page");
        TrackEvent.onEvent("level_up", "{\"lv\":3,\"mode\":\"hard\"}");
        TrackEvent.onPageBegin(main.get(), "shop");
        TrackEvent.onPageEnd(main.get(), "shop");
        // Teardown sends pause and destroy through TrackEvent before the tracker log is read.
        main.pause().stop().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengDataTrack"))
        {
            System.out.println("tracker: " + item.msg);
        }
    }
}
