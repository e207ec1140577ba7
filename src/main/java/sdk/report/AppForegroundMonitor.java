/*
 * Turns activity resume and pause callbacks into debounced foreground and background transitions
 * for Analytics. Each callback records the new state and restarts a one-second check on the main
 * looper, so a pause quickly followed by a resume reports nothing. When the checked state differs
 * from the last reported one, entering the foreground sends a show record and starts a session
 * clock, and leaving sends the session length in seconds as a ping.
 */
package sdk.report;

import app.util.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * APP前后台状态监听
 */
public class AppForegroundMonitor {

    /**
     * Runs the check on the main looper, the same thread that delivers activity lifecycle
     * callbacks.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    //当前是否处于前台  true则说明在前台，反之则说明在后台
    public static boolean isForeground = false;
    /**
     * The last state that was actually reported. Only foregroundCheckTask and onActivityDestroyed
     * change it.
     */
    public static boolean wasForeground = false;


    /**
     * Epoch seconds at which the latest foreground transition was reported. Durations are computed
     * by subtracting it from the current seconds.
     */
    public static long sessionStartTime;

    /**
     * 注册生命周期
     */
    public static void registerLifecycle(Context ctx) {
        // The callbacks are registered on the Application, so they fire for every activity in the
        // process.
        Application app = (Application) ctx.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

                Logger.debug("Activity Resumed");

                setForeground(true);
            }


            @Override
            public void onActivityPaused(Activity activity) {

                Logger.debug("Activity Paused");

                setForeground(false);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.debug("Activity Destroyed");

                //上报session时长, only for a reported session that has gone to the background and
                // not yet been reported; the pending check then finds nothing left to report.
                if (wasForeground && !isForeground) {
                    long duration = System.currentTimeMillis() / 1000 - sessionStartTime;
                    Analytics.sendActiveDuration( duration);
                    wasForeground = false;
                }
            }

        });
    }


    /**
     * Example: a pause at 0 s is followed by a resume at 0.3 s. The second call removes the
     * pending check, and the check that runs at 1.3 s finds isForeground equal to wasForeground
     * and sends nothing.
     */
    public static void setForeground(boolean isForeground) {
        AppForegroundMonitor.isForeground = isForeground;

        if (mainHandler != null) {
            mainHandler.removeCallbacks(foregroundCheckTask);
            mainHandler.postDelayed(foregroundCheckTask, 1000);
        }
    }


    public static Runnable foregroundCheckTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("APP是否在前台: " + isForeground);
            Logger.debug("上一次APP是否在前台: " + wasForeground);

            if (isForeground != wasForeground) {
                if (isForeground) {
                    Analytics.sendShowLog();
                    sessionStartTime = System.currentTimeMillis() / 1000;
                } else {
                    // Example: the foreground was reported at second 1000 and the check runs at
                    // second 1125, so a duration of 125 is sent.
                    long duration = System.currentTimeMillis() / 1000 - sessionStartTime;
                    Analytics.sendActiveDuration(duration);
                }
                wasForeground = isForeground;
            }
        }
    };
}
