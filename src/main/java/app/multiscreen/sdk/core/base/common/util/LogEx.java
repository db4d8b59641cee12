package app.multiscreen.sdk.core.base.common.util;

import android.util.Log;

/** The casting code's log. */
public class LogEx {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** The log tag of an object: its class's simple name. */
    public static String tag(Object obj) {
        return obj == null ? "null" : obj.getClass().getSimpleName();
    }
}
