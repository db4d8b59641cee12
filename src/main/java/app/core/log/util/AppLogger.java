package app.core.log.util;

import android.util.Log;

public class AppLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
