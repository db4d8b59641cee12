package app.main.foundation.log;

import android.util.Log;

import app.log3.Logger2;

/**
 * The app's log of its foundation parts (dynamic features, navigation): debug lines only in debug
 * builds, info lines always.
 */
public class AppLogger {

    public static void logDebug(String tag, String msg) {
        if (Logger2.debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
