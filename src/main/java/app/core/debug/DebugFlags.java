package app.core.debug;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;

/**
 * Debug switches, all set once from the debuggable flag of the installed package.
 */
public class DebugFlags {

    public static final boolean isDebug = DebugConfig.isDebuggable();
    public static final boolean DEBUG = isDebug;
    public static final boolean debug = isDebug;
    public static final boolean DEBUG_LOG = isDebug;
    public static final boolean enabled = isDebug;
    public static final boolean debugEnabled = isDebug;
    /** Lowest android.util.Log level that is written: everything when debuggable, else errors. */
    public static final int level = isDebug ? Log.VERBOSE : Log.ERROR;
    /** 1 when debuggable, else 0. */
    public static final int flag = isDebug ? 1 : 0;
    /** Debug switch: a card's click shows its error info and raw JSON (off unless a debug page sets it). */
    public static boolean showErrorInfo;
    /** Debug switch: a card's click opens its tracking report page (off unless a debug page sets it). */
    public static boolean showReportInfo;

    /** Writes a debug line when debuggable. */
    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /** Writes msg and the throwable's stack as an error line. */
    public static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logError(String tag, Exception e) {
        Log.e(tag, Log.getStackTraceString(e));
    }

    /**
     * Whether the live keep-alive service checks that notifications are allowed before posting
     * its own: remote config yk_live_config / notification_check, off unless "1".
     */
    public static boolean isNotificationCheckEnabled() {
        return "1".equals(app.core.platform.api.config.RemoteConfig.getConfig("yk_live_config", "notification_check", "0"));
    }

    /** Whether debug behaviour is on (a debuggable build). */
    public static boolean isEnabled() {
        return isDebug;
    }
}
