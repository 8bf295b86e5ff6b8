package com.model.s.launcher;

import android.content.Context;

import com.model.s.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class Launcher {

    /**
     * Takes out the apps that the settings mark hidden or keep in the private folder.
     */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        removeApps(apps, SettingData.getHideApps(context));
        removeApps(apps, SettingData.getPrivateFolderApps(context));
    }

    /**
     * Takes out the apps filed in a drawer folder.
     */
    public static void folderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        removeApps(apps, SettingData.getDrawerFolderApps(context));
    }

    private static void removeApps(ArrayList<AppInfo> apps, Set<String> components) {
        for (Iterator<AppInfo> it = apps.iterator(); it.hasNext(); ) {
            if (components.contains(it.next().componentName.flattenToString())) {
                it.remove();
            }
        }
    }
}
