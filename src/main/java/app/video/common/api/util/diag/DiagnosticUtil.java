package app.video.common.api.util.diag;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Diagnostics of the play-efficiency code: in debug builds it logs where an unexpected state was
 * reached, with the calling stack.
 */
public class DiagnosticUtil {
    private static final String TAG = "PlayDiagnostic";

    /** Whether stack traces are logged (debug builds only). */
    public static boolean isTraceEnabled() {
        return DebugConfig.isDebug();
    }

    /** Logs the caller's stack. */
    public static void trace() {
        Log.w(TAG, "trace", new Throwable("diagnostic trace"));
    }
}
