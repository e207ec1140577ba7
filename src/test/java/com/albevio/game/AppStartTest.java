/*
 * Starts the launcher under Robolectric and follows startup end to end: the manifest's application
 * and its pid, the splash dialog, the permission request with code 100, the engine view placed in
 * game_container once every permission is granted, the splash closing itself within three seconds
 * of looper time, and the active report reaching SdkServer. It then draws the window's decor view
 * into a bitmap and saves it as a PNG.
 */
package com.albevio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.synono.game.sdk.JYApplication;
import com.synono.game.sdk.JYSDK;
import demo.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubs.SdkServer;

/**
 * The start: the manifest's launcher with its application, the permission request answered as a
 * user would, the engine's view in game_container; writes target/app-window.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherStartsEngineInGameContainer() throws Exception {
        // The application is built from the manifest before the test body runs, so the pid is
        // checked as already set without any call from the test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof JYApplication);
        assertEquals("1001", JYSDK.pid);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("splash shows", MainActivity.mSplashDialog.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Every requested permission is answered as granted, and the shadow application is told as
        // well, so later permission checks agree with the result array.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        ViewGroup game = activity.findViewById(R.id.game_container);
        assertEquals(1, game.getChildCount());
        // Advances the main looper's clock three seconds, running delayed posts such as the splash
        // closing; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("splash closed itself", MainActivity.mSplashDialog.isShowing());

        // init's activation and active log reach the server stand-in
        await(() -> !SdkServer.reports("active").isEmpty());

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps alpha, and PNG ignores
        // the quality value of 100 because it is lossless.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist there.
        try (OutputStream out = new FileOutputStream(new File("target/app-window.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
