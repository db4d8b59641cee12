// Stand-in for the Taobao log SDK (com.taobao.tao.log): writes to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    /** While true nothing is written; lines below logLevel (an android.util.Log level) are dropped. */
    public static volatile boolean disabled;
    public static volatile int logLevel = Log.VERBOSE;

    /** The android.util.Log level of a level letter ('V', 'D', 'I', 'W', 'E'); VERBOSE for others. */
    public static int levelOf(char level) {
        switch (Character.toUpperCase(level)) {
            case 'D':
                return Log.DEBUG;
            case 'I':
                return Log.INFO;
            case 'W':
                return Log.WARN;
            case 'E':
                return Log.ERROR;
            default:
                return Log.VERBOSE;
        }
    }

    private static boolean on(int level) {
        return !disabled && level >= logLevel;
    }

    private static String tag(String module, String tag) {
        return module == null ? String.valueOf(tag) : module + "." + tag;
    }

    public static void logv(String msg) {
        logv("TLog", msg);
    }

    public static void logv(String tag, String msg) {
        if (on(Log.VERBOSE)) {
            Log.v(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /** A message without a tag (logged under "TLog"). */
    public static void logd(String msg) {
        logd("TLog", msg);
    }

    public static void logd(String tag, String msg) {
        if (on(Log.DEBUG)) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void logd(String module, String tag, String msg) {
        if (on(Log.DEBUG)) {
            Log.d(tag(module, tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (on(Log.INFO)) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void logi(String module, String tag, String msg) {
        if (on(Log.INFO)) {
            Log.i(tag(module, tag), String.valueOf(msg));
        }
    }

    public static void logw(String msg) {
        logw("TLog", msg);
    }

    public static void logw(String tag, String msg) {
        if (on(Log.WARN)) {
            Log.w(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg, Throwable t) {
        if (on(Log.WARN)) {
            Log.w(String.valueOf(tag), String.valueOf(msg), t);
        }
    }

    public static void logw(String module, String tag, String msg) {
        if (on(Log.WARN)) {
            Log.w(tag(module, tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (on(Log.ERROR)) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void loge(String module, String tag, String msg) {
        if (on(Log.ERROR)) {
            Log.e(tag(module, tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg, Throwable t) {
        if (on(Log.ERROR)) {
            Log.e(String.valueOf(tag), String.valueOf(msg), t);
        }
    }
}
