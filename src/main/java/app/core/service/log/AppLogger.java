package app.core.service.log;

import android.util.Log;

public class AppLogger {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
