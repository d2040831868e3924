package com.elvonix.editor.moneyphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The start: does the host's part and no more. It starts the activity that the manifest's
 * MAIN/LAUNCHER intent names (the Application first), answers its permission request as the
 * system's dialog would, lets the main looper and background work settle and writes a PNG of the
 * screen to target/start-screen.png. Run: mvn test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // Never done, so it runs the full 3 s.
        settle(() -> false);
        File png = screenshot(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
        System.out.println("Start screen: " + png.getAbsolutePath());
    }

    /** Starts the launcher activity and grants what it asks for, as the system's dialog would. */
    static Activity launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The manifest must name a launcher activity, or launch is null here.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through to visible, so the decor view has a size for the
        // screenshot.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // Taken off the queue so a test's next getNextStartedActivity sees what the app
            // starts.
            shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
            // Granted in the shadow first, so permission checks agree with the result passed
            // below.
            shadowOf(application).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        return activity;
    }

    /** Runs the main looper and gives background tasks time to post their results, for 3 s or until done. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            // idleFor runs the looper's posted work; the sleep gives background threads real time.
            // 30 x 100 ms is 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static File screenshot(View view, File file) throws Exception {
        // The view needs a non-zero size, or createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
