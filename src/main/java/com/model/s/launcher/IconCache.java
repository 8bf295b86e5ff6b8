package com.model.s.launcher;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class IconCache {

    /**
     * The system's default app icon at the highest density.
     */
    public Drawable getFullResDefaultActivityIcon() {
        return Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon,
                DisplayMetrics.DENSITY_XXXHIGH, null);
    }
}
