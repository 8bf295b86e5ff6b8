package com.model.s.launcher;

import android.app.Application;

/**
 * The app's Application: it hands its context to the launcher state.
 */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherAppState.setApplicationContext(this);
    }
}
