/*
 * Logs elapsed times against one shared start mark. start records the current time, and log prints
 * the milliseconds since that mark, the current time and a message at error level.
 */
package com.youku.live.dsl.log;

import android.util.Log;

public class PerfLogUtils {
    private static long startTime = 0L;
    private static boolean enableLog = true;
    private static final String TAG = "TAG_PERF_YW";
    public static void start() {
        if (enableLog){
            startTime = System.currentTimeMillis();
            Log.e(TAG, 0 + ", " + startTime + ", start....");
        }
    }

    public static void log(String msg) {
        if (enableLog){
            // Before any start call the mark is 0, so the cost shown equals the full epoch
            // milliseconds.
            long costTime = System.currentTimeMillis() - startTime;
            Log.e(TAG, costTime + ", " + System.currentTimeMillis() + ", " + msg);
        }
    }
}
