// Stand-in for the Honor analytics SDK's logger (com.hihonor.hianalytics): writes to android.util.Log
// under "HiAnalytics-" and the caller's tag.
package com.hihonor.hianalytics;

import android.util.Log;

public final class HiLog {
    private static final String PREFIX = "HiAnalytics-";

    private HiLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
