/*
 * Stand-in for the analytics SDK's MobclickAgent, which no registry serves. It keeps the session
 * that onResume begins and logs its length on onPause; it sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

    private static long sSessionStart;

    public static void onResume(Context context) {
        sSessionStart = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", context.getClass().getSimpleName() + " session of "
                + (SystemClock.elapsedRealtime() - sSessionStart) + " ms");
    }
}
