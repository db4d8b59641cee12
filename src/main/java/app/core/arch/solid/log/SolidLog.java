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

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
