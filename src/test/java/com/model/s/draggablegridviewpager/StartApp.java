/*
 * Runs as a plain Java program: main hands the class to JUnit, and the Robolectric runner executes
 * its single test, show. show first registers launcher entries through installApp in the simulated
 * package manager, so they exist before the activity is set up. It then reads the action bar, grid
 * and buttons, and renders the window into a bitmap.
 */
package com.model.s.draggablegridviewpager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

/**
 * Starts the app's start activity under Robolectric, after installing on the simulated device one
 * launchable app for each of the comma-separated labels in -Dlabels; prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Must be set before runClasses, because the runner reads system properties as it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits explicitly so the process status carries the result: 0 when every test passed, 1
        // otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Adds a launcher activity of a package named after the label, and returns its component.
     */
    static ComponentName installApp(String label) {
        // For example, "My App!" becomes com.example.myapp, so labels that differ only in case or
        // punctuation share a package.
        String packageName = "com.example." + label.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.nonLocalizedLabel = label;
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        // Each call adds another entry for the MAIN/LAUNCHER intent, so a query for launchable
        // activities returns it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
        return new ComponentName(packageName, resolveInfo.activityInfo.name);
    }

    @Test
    public void show() throws Exception {
        // Empty pieces, from a missing property or from ",,", are skipped.
        for (String label : System.getProperty("labels", "").split(",")) {
            if (!label.isEmpty()) {
                installApp(label);
            }
        }
        // Drives the activity through create, start and resume, so the apps must already be
        // installed here.
        Activity activity = Robolectric.setupActivity(DraggableGridViewPagerTestActivity.class);
        System.out.println("Title: " + activity.getActionBar().getTitle());
        ViewGroup grid = activity.findViewById(R.id.draggable_grid_view_pager);
        List<String> titles = DraggableGridViewPagerTestActivityTest.shownTitles(grid);
        for (int i = 0; i < titles.size(); i++) {
            System.out.println((i + 1) + ". " + titles.get(i));
        }
        System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.cancel)).getText() + ", "
                + ((Button) activity.findViewById(R.id.done)).getText());
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws if target does not exist, which fails the test;
        // try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
