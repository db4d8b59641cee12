package app.core.base.api.util;

import android.util.Log;

import java.util.Random;

import app.core.debug.api.config.DebugConfig;

/**
 * Small helpers of the member pages: a debug trace of where a step runs, and a random percentage.
 */
public class ToastUtil2 {

    private static final Random random = new Random();

    /** In debuggable builds, logs which method reached this point. */
    public static void checkDebug() {
        if (DebugConfig.debug) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            Log.d("VipDebug", "reached " + (trace.length > 1 ? trace[1] : "?"));
        }
    }

    /** A random whole number from 1 to 100. */
    public static int getRandomPercent() {
        return random.nextInt(100) + 1;
    }

    /** False for a tap too soon after the last one let through (a double tap). */
    public static boolean isClickAllowed() {
        return common.collection.ListUtils.isClickAllowed();
    }
}
