package app.core.arch.solid.log;

import android.util.Log;

/**
 * Log of the native library loader; verbose adds debug detail.
 */
public class SolidLog {

    public static class Settings {
        public volatile boolean verbose;
    }

    public static final Settings settings = new Settings();

    /** Writes the log once the loader is set up; until then the log goes to logcat at info. */
    public static volatile SolidLogger logger;

    public static void log(String tag, String message) {
        SolidLogger current = logger;
        if (current != null) {
            current.log(tag, message);
        } else {
            Log.i(tag, message);
        }
    }
}
