/*
 * Runs as a single test under native graphics, so drawing the decor view gives real pixels. Each
 * activity is built by class name from the intent Android would use, rather than from a fixed
 * class.
 */
package com.torlanex.stuimaiqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): the backend stand-in up, the launcher activity started as
 * Android starts it, permissions granted, the splash timer run, then the main screen's text printed
 * and a screenshot written to target/start-screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // All requested permissions are granted before the splash is built, so it goes straight on
        // instead of waiting on a permission dialog.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash timer runs on wall time, so the thread sleeps 2.1 s before polling for the
        // splash to finish.
        Thread.sleep(2100);
        waitFor(() -> splash.isFinishing());
        Intent next = nextStarted();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Each of the five rounds lets another wave of replies and image loads land before the
        // screen is read.
        for (int i = 0; i < 5; i++) {
            settle(); // the replies, then the images they name
        }
        View screen = main.getWindow().getDecorView();
        System.out.println("=== " + main.getClass().getSimpleName() + " shows ===\n" + textOf(screen));
        // The view tree is measured and laid out exactly at 480 by 854, the size of the bitmap
        // drawn into, so nothing is clipped or left blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 854);
        Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start-screenshot.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
