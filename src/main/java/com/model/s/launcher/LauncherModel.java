/*
 * Builds, once in its constructor, an AppInfo for each activity matching the main launcher intent.
 * Each holds the activity's label, its component, and its icon drawn into a square bitmap of the
 * system app-icon size. The list keeps the package manager's order; callers sort it with the title
 * comparator.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Lists the device's launchable activities when it is made.
 */
public class LauncherModel {

    public static class AllAppsList {
        public final ArrayList<AppInfo> data = new ArrayList<>();
    }

    /**
     * Filled only by the constructor; a later install or removal is not reflected until a new
     * model is made.
     */
    public final AllAppsList mBgAllAppsList = new AllAppsList();

    LauncherModel(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The system app-icon dimension, in pixels for this context's density, sets the side of
        // every icon bitmap.
        int iconSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(mainIntent, 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            AppInfo info = new AppInfo();
            info.title = resolveInfo.loadLabel(pm);
            info.componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
            Drawable icon = resolveInfo.loadIcon(pm);
            info.iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            // Setting bounds scales the drawable to fill the square, whatever its own size.
            icon.setBounds(0, 0, iconSize, iconSize);
            icon.draw(new Canvas(info.iconBitmap));
            mBgAllAppsList.data.add(info);
        }
    }

    /**
     * Orders apps by title as the user's language reads them.
     */
    public static Comparator<AppInfo> getAppNameComparator() {
        // The collator for the default locale is made once per comparator; it sorts the way the
        // language reads, so "alpha" comes before "Launcher" rather than after every capital
        // letter.
        final Collator collator = Collator.getInstance();
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return collator.compare(a.title.toString(), b.title.toString());
            }
        };
    }
}
