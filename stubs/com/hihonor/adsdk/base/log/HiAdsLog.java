// Stand-in for the Honor ad SDK's logger (com.hihonor.adsdk.base.log): writes to android.util.Log
// under "HiAds-" and the caller's tag; a message with arguments is a String.format pattern.
package com.hihonor.adsdk.base.log;

import android.util.Log;

import java.util.IllegalFormatException;

public final class HiAdsLog {
    private static final String PREFIX = "HiAds-";

    private HiAdsLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(PREFIX + tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    /** Logs the object's text. */
    public static void debug(String tag, Object msg) {
        d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(PREFIX + tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        w(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(PREFIX + tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
