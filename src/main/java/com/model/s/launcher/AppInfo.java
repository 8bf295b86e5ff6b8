package com.model.s.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * One launchable activity of the device, as the model lists it.
 */
public class AppInfo {
    public CharSequence title;
    public ComponentName componentName;
    public Bitmap iconBitmap;
}
