package app.logging;

import android.util.Log;

/** Writes formatted debug lines. */
public class LogProxy {

    /** Whether debug lines are written; on in debug builds. */
    public static volatile boolean enabled = app.core.debug.api.config.DebugConfig.isDebug();

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        if (enabled) Log.d(tag, String.format(format, args));
    }
}
