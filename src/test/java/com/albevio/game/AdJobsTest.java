/*
 * Robolectric tests that drive each ad type through JYSDK or the script bridge JYSDKProxy and
 * check three things: the calls made on the caller's listener, the views placed in the ad's
 * container, and the ad reports that SdkServer receives. Each test starts the game with
 * permissions granted and clears earlier reports, so a matching report belongs to the test's own
 * call. Reports are matched by ad type and action, such as type 1001 with action 10 after a banner
 * shows.
 */
package com.albevio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import app.ad.AdManager;
import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.ad.listener.SplashListener;
import demo.JYSDKProxy;
import demo.MainActivity;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.SdkServer;

/** Each ad job from the SDK's call to the caller's listener, with the config from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void start() {
        activity = startGame(PackageManager.PERMISSION_GRANTED).get();
        // Clears reports left by earlier steps, so adReport only matches what the test itself
        // triggers.
        SdkServer.reports.clear();
    }

    /** Whether the server received the ad report of this type and action. */
    static boolean adReport(int type, int action) {
        for (Map<String, String> report : SdkServer.reports("ad")) {
            // Report fields arrive as strings, so the numbers are compared as text: type 1000
            // matches "1000".
            if (String.valueOf(type).equals(report.get("adtype")) && String.valueOf(action).equals(report.get("adaction"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showSplashFillsScreenThenEndsOnTimeOver() throws Exception {
        Calls listener = new Calls();
        JYSDK.getInstance().showSplash(activity, "1", listener.as(SplashListener.class));
        // Waits for splash type 1000 action 10 before reading the container, so the ad view is
        // already in place.
        await(() -> adReport(1000, 10));
        ViewGroup container = AdManager.getInstance().getSplash().getContainer();
        assertEquals(1, container.getChildCount());

        // Three seconds of main-looper time are enough for the splash to end with onTimeOver,
        // emptying and hiding its container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[onTimeOver]", listener.calls.toString());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void scriptShowVideoHearsZeroOnReward() throws Exception {
        JYSDKProxy.showVideo("1");
        // The script side learns of the reward through the logged callback value 0; the report
        // 1003 with action 300 follows.
        await(() -> logs("ExportJavaFunction").contains("CallBackToJS demo.JYSDKProxy.showVideo 0"));
        await(() -> adReport(1003, 300));
    }

    @Test
    public void showFullScreenVideoPlaysToClose() throws Exception {
        Calls listener = new Calls();
        JYSDK.getInstance().showFullScreenVideo(activity, "1", listener.as(FullScreenVideoListener.class));
        await(() -> listener.has("onClose"));
        // The exact list proves onComplete comes before onClose and that nothing else is called.
        assertEquals("[onComplete, onClose]", listener.calls.toString());
        await(() -> adReport(1004, 10));
    }

    @Test
    public void showInteractionExpressShows() throws Exception {
        Calls listener = new Calls();
        JYSDK.getInstance().showInteractionExpress(activity, "1", listener.as(InteractionExpressListener.class));
        await(() -> listener.has("onShow"));
        await(() -> adReport(1002, 4));
    }

    @Test
    public void scriptShowBannerPutsAdInBannerContainer() throws Exception {
        // A fractional position and size from the script still yield one ad view in the banner
        // container.
        JYSDKProxy.showBanner("1", 10.9, 0, 320.5, 50);
        await(() -> logs("JYSDKProxy").contains("JYSDKProxy========showBanner:onShow"));
        ViewGroup container = AdManager.getInstance().getBanner().getContainer();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        await(() -> adReport(1001, 10));
    }

    @Test
    public void showNativeExpressPutsAdInContainer() throws Exception {
        Calls listener = new Calls();
        ADSize size = new ADSize(activity, 0, 0, 300, 200);
        JYSDK.getInstance().showNativeExpress(activity, size, "1", listener.as(NativeExpressListener.class));
        await(() -> listener.has("onShow"));
        assertEquals(1, AdManager.getInstance().getNativeExpress().getContainer().getChildCount());
    }

    @Test
    public void scriptHideBannerEmptiesAndHidesIt() throws Exception {
        JYSDKProxy.showBanner("1", 0, 0, 320, 50);
        await(() -> adReport(1001, 10));
        // The argument is not expected to matter; hiding removes the ad view, sets the container
        // to GONE and is reported as action 11.
        JYSDKProxy.hideBanner("ignored");
        ViewGroup container = AdManager.getInstance().getBanner().getContainer();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        await(() -> adReport(1001, 11));
    }
}
