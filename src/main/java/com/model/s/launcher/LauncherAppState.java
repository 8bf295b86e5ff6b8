package com.model.s.launcher;

import android.content.Context;

/**
 * Holds the model and the icon cache of one application context, made on first use.
 */
public class LauncherAppState {

    private static Context sContext;
    private static LauncherAppState INSTANCE;

    private final IconCache mIconCache;
    private final LauncherModel mModel;

    /**
     * A new context means a new process, so the state made for the old one is dropped.
     */
    static void setApplicationContext(Context context) {
        sContext = context;
        INSTANCE = null;
    }

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LauncherAppState();
        }
        return INSTANCE;
    }

    private LauncherAppState() {
        mIconCache = new IconCache();
        mModel = new LauncherModel(sContext);
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }
}
