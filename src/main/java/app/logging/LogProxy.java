package app.logging;

import android.util.Log;

/** Writes formatted debug lines. */
public class LogProxy {

    public static void logFormat(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
