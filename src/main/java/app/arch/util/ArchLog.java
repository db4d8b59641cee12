package app.arch.util;

import android.util.Log;

/**
 * Verbose log of the page framework; callers check debugEnabled (a debuggable build) before
 * building costly messages.
 */
public class ArchLog {
    public static volatile boolean debugEnabled = app.core.debug.api.config.DebugConfig.isDebug();
    public static volatile boolean DEBUG = debugEnabled;

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Logs the parts joined by spaces. */
    public static void logVerbose(String tag, Object... parts) {
        if (!debugEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        Log.v(tag, sb.toString());
    }
}
