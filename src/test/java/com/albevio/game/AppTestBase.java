package com.albevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import com.synono.game.sdk.JYSDK;
import demo.MainActivity;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import org.conscrypt.Conscrypt;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import stubs.SdkServer;

/**
 * Starts the SDK's server stand-in before Robolectric creates the application (so JYSDK.init's
 * requests find it), and puts back the uncaught-exception handler that Bugly.init replaces.
 */
public abstract class AppTestBase {
    private static Thread.UncaughtExceptionHandler savedHandler;

    @BeforeClass
    public static void startServer() throws Exception {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric puts Conscrypt first for each test; a server made with the JDK's own TLS
        // then resets every handshake, so it is made with Conscrypt from the start.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
        SdkServer.start();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    /** Runs the main looper until done answers true (HTTP answers arrive on OkHttp's threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The launcher started as a user would: permission request answered with result. */
    public static ActivityController<MainActivity> startGame(int result) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return controller;
    }

    /**
     * The game started with permissions granted, no activity start left to read, and no web page
     * marked open (JYSDK's flag is static, so an earlier test may have left it set).
     */
    public static MainActivity startGameWithWebClosed() {
        MainActivity activity = startGame(PackageManager.PERMISSION_GRANTED).get();
        shadowOf(activity).clearNextStartedActivities();
        JYSDK.isShowFullWebView = false;
        return activity;
    }

    /** The messages logged under tag so far. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Records the calls made on a listener interface, as "name[args]". */
    public static final class Calls implements InvocationHandler {
        public final List<String> calls = new CopyOnWriteArrayList<>();

        public <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }

        public boolean has(String call) {
            return calls.contains(call);
        }
    }
}
