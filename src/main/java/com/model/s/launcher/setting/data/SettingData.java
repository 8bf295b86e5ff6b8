/*
 * Reads launcher settings from the context's default shared preferences: a night-mode flag, and
 * three sets of flattened component names that the launcher removes from the app list.
 */
package com.model.s.launcher.setting.data;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

/**
 * The user's launcher settings, read from the app's shared preferences. App sets hold flattened
 * component names.
 */
public class SettingData {

    public static boolean getNightModeEnable(Context context) {
        // Off when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("night_mode_enable", false);
    }

    public static Set<String> getHideApps(Context context) {
        return getApps(context, "hide_apps");
    }

    public static Set<String> getPrivateFolderApps(Context context) {
        return getApps(context, "private_folder_apps");
    }

    public static Set<String> getDrawerFolderApps(Context context) {
        return getApps(context, "drawer_folder_apps");
    }

    /**
     * A missing key yields an empty set rather than null, so callers can call contains directly.
     */
    private static Set<String> getApps(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(key, Collections.<String>emptySet());
    }
}
