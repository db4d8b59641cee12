package app.flags;

import app.core.debug.api.config.DebugConfig;

public interface DebugFlags {
    boolean enabled = DebugConfig.isDebug();

    /** A debug log line (android.util.Log, debug level) under tag, written only in debug builds. */
    static void log(String tag, String message) {
        if (enabled) {
            android.util.Log.d(tag, message);
        }
    }
}
