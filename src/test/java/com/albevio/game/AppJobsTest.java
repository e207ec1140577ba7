/*
 * Robolectric tests of the app around the ads: starting the game with refused permissions, SDK
 * init without a pid, lifecycle calls reaching the engine, the network check before start, the
 * foreground monitor's reports, the package-change receiver and the wxapi entry activity. Most
 * tests read what happened from the messages logs returns for a tag, and read reports from
 * SdkServer. offline clears the active network in the shadow ConnectivityManager and is also used
 * by AdRulesTest.
 */
package com.albevio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import com.albevio.game.wxapi.WXEntryActivity;
import com.synono.game.sdk.JYSDK;
import demo.MainActivity;
import java.time.Duration;
import java.util.List;
import layaair.game.config.config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import sdk.report.AppForegroundMonitor;
import stubs.SdkServer;

/** The app's own jobs: start, lifecycle, network check, foreground monitor, receiver, WeChat entry. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends AppTestBase {

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network, the activity's isOpenNetwork turns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void refusedPermissionsStillStartEngine() {
        MainActivity activity = startGame(PackageManager.PERMISSION_DENIED).get();
        // Refused permissions log a warning on tag 0, but the game container still gets its engine
        // view.
        assertTrue(logs("0").contains("部分权限获取失败"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.game_container)).getChildCount());
    }

    @Test
    public void initWithoutPidLogsErrorAndStops() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Removing JYGAME_PID from the manifest meta-data leaves init with no pid.
        packages.getInternalMutablePackageInfo("com.albevio.game").applicationInfo.metaData.remove("JYGAME_PID");
        // Counted first, so the later equality shows that init stopped before starting the
        // tracker.
        int trackerStarts = logs("TrackerAgent").size();

        JYSDK.getInstance().init(RuntimeEnvironment.getApplication());

        assertNull(JYSDK.pid);
        assertTrue(logs("JYSDK").contains("请检查SDK PID是否配置正确"));
        assertEquals(trackerStarts, logs("TrackerAgent").size());
    }

    @Test
    public void lifecycleReachesEngineOnlyAfterItStarted() {
        // setup alone does not start the game, so pause and resume log nothing to the engine.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        assertTrue(logs("LayaEngine").isEmpty());

        controller = startGame(PackageManager.PERMISSION_GRANTED);
        controller.pause().resume().pause().stop().destroy();
        // The engine sees its start options and then only pause, resume and destroy, in call
        // order; stop is not logged.
        assertEquals("[engine started: threadMode=3 options={localize=true, gameUrl=http://stand.alone.version/index.js} proxy=true,"
                + " onPause, onResume, onPause, onDestroy]", logs("LayaEngine").toString());
    }

    @Test
    public void checkApkUpdateWithConfigIniStartsEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With config.ini present and the network up, the check starts the engine in the game
        // container.
        activity.checkApkUpdate(activity);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.game_container)).getChildCount());
    }

    @Test
    public void offlineCheckAsksForNetworkSettingsAndDoesNotStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        config.GetInstance().init(null);
        assertTrue(activity.isOpenNetwork(activity));
        offline();
        assertFalse(activity.isOpenNetwork(activity));

        // Offline, the check shows a dialog asking the user to check the network and never creates
        // the game container.
        activity.checkApkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        assertNull(activity.findViewById(R.id.game_container));
    }

    @Test
    public void foregroundMonitorSendsShowThenPingWithDuration() throws Exception {
        // The monitor keeps a static foreground flag across tests; resetting it makes this start
        // count as coming to the foreground.
        AppForegroundMonitor.wasForeground = false;
        ActivityController<MainActivity> controller = startGame(PackageManager.PERMISSION_GRANTED);
        // Cleared after start, so the awaited show report comes from the monitor's first second.
        SdkServer.reports.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !SdkServer.reports("show").isEmpty());

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !SdkServer.reports("ping").isEmpty());
        // The ping carries the foreground time under ttl.
        assertNotNull(SdkServer.reports("ping").get(0).get("ttl"));
    }

    /**
     * Counts active-duration log lines, one for each reported session.
     */
    static long durationReports() {
        return logs("JYSDK").stream().filter(m -> m.startsWith("发送活跃时长日志")).count();
    }

    @Test
    public void foregroundMonitorReportsEachSessionOnce() {
        AppForegroundMonitor.wasForeground = false;
        ActivityController<MainActivity> main = startGame(PackageManager.PERMISSION_GRANTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a second screen opened and closed while the game stays in front
        main.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        second.pause();
        main.resume();
        second.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Switching between two screens of the app leaves it in front, so no duration is sent.
        assertEquals(0, durationReports());

        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Leaving the game for good ends the session and sends exactly one duration report.
        assertEquals(1, durationReports());
    }

    @Test
    public void appReceiverLogsPackageChanges() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each action gets a distinct package name from its string length, so each log check
        // matches its own broadcast.
        for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED}) {
            // as the system delivers it: to the receiver the manifest registers for the action
            Intent intent = new Intent(action, Uri.parse("package:com.example." + action.length()));
            // Exactly one manifest receiver must match each action; it is then built by its class
            // name and called directly.
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
            assertEquals(1, receivers.size());
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
            receiver.onReceive(app, intent);
            assertTrue(logs("JYSDK").contains("com.example." + action.length()));
        }
    }

    @Test
    public void wechatEntryActivityFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
