package app.common.log;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/** The player panels' log: verbose lines only in debug builds (debugEnabled), errors always. */
public class AppLogger {
    public static boolean debugEnabled = DebugConfig.isDebug();

    public static void logVerbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
