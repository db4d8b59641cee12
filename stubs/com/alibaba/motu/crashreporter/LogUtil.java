// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): its log.
package com.alibaba.motu.crashreporter;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "MotuCrashReporter";

    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
