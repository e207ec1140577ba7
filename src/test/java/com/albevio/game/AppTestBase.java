package com.albevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.security.Security;
import java.util.concurrent.Callable;
import org.conscrypt.Conscrypt;
import org.junit.After;
import org.junit.BeforeClass;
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
}
