package app.util;

import android.util.Log;

/**
 * Logging of the app-bundle (dynamic feature) code.
 */
public class AppLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
