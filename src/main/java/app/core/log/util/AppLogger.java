package app.core.log.util;

import android.util.Log;

public class AppLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String method, String msg) {
        Log.d(tag, method + ": " + msg);
    }

    public static void log(String tag, String method, String msg) {
        Log.i(tag, method + ": " + msg);
    }
}
