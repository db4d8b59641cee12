package app.dimen;

import android.util.Log;

/**
 * The search module's log. Writes to android.util.Log under {@link #tag} unless a call names
 * its own tag. Debug output (debug, d, log, trace, ...) is written only while
 * {@link #debugEnabled} is on and its priority reaches {@link #level}; info, warnings and errors
 * are always written.
 */
public class SearchLog {

    public static String tag = "search_tag";
    /** Set by the search start-up from the app's debuggable flag. */
    public static boolean debugEnabled;
    /** Lowest priority written (android.util.Log.VERBOSE ... ERROR). */
    public static int level = Log.DEBUG;
    /** Whether debug output goes out at VERBOSE instead of DEBUG. */
    public static boolean verbose;
    /** Whether debug output is on; refreshed by {@link #init()}. */
    public static boolean DEBUG = Log.isLoggable("search_tag", Log.DEBUG);

    /** Refreshes {@link #DEBUG} from the switches. */
    public static void init() {
        DEBUG = debugEnabled || Log.isLoggable(tag, Log.DEBUG);
    }

    /** Writes msg and, when there is one, the throwable at the priority, if it is let through. */
    public static void log(int priority, String logTag, String msg, Throwable tr) {
        if (priority < Log.INFO && (!debugEnabled || priority < level)) {
            return;
        }
        String t = logTag == null || logTag.trim().isEmpty() ? tag : logTag.trim();
        String m = msg == null ? "null" : msg;
        if (tr != null) {
            m = m + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, t, m);
    }

    private static void debugOut(String logTag, Object msg) {
        log(verbose ? Log.VERBOSE : Log.DEBUG, logTag, String.valueOf(msg), null);
    }

    public static void log(String msg) {
        debugOut(tag, msg);
    }

    public static void log(String logTag, String msg) {
        debugOut(logTag, msg);
    }

    /** Writes msg as an error; errors are always let through. */
    public static void e(String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void d(String msg) {
        debugOut(tag, msg);
    }

    public static void debug(String msg) {
        debugOut(tag, msg);
    }

    /** The value is written with String.valueOf, so maps and other objects print their content. */
    public static void debug(String logTag, Object msg) {
        debugOut(logTag, msg);
    }

    public static void debugMap(String logTag, Object map) {
        debugOut(logTag, map);
    }

    public static void debugStyle(String logTag, Object style) {
        debugOut(logTag, style);
    }

    public static void logDebug(String msg) {
        debugOut(tag, msg);
    }

    public static void logDebug(String logTag, Object msg) {
        debugOut(logTag, msg);
    }

    public static void logData(String logTag, Object data) {
        debugOut(logTag, data);
    }

    public static void logMap(String logTag, Object map) {
        debugOut(logTag, map);
    }

    public static void logParams(String logTag, Object params) {
        debugOut(logTag, params);
    }

    public static void logWithTag(String logTag, String msg) {
        debugOut(logTag, msg);
    }

    public static void trace(String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void info(String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void info(String logTag, Object msg) {
        log(Log.INFO, logTag, String.valueOf(msg), null);
    }

    public static void infoTag(String logTag, String msg) {
        log(Log.INFO, logTag, msg, null);
    }

    public static void warn(String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void warn(String logTag, String msg) {
        log(Log.WARN, logTag, msg, null);
    }

    public static void logWarning(String msg) {
        log(Log.WARN, tag, msg, null);
    }

    /** Written whatever the switches, at WARN. */
    public static void f(String logTag, String msg) {
        log(Log.WARN, logTag, msg, null);
    }

    public static void error(String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void error(String logTag, String msg) {
        log(Log.ERROR, logTag, msg, null);
    }

    public static void error(String logTag, String msg, Throwable tr) {
        log(Log.ERROR, logTag, msg, tr);
    }

    public static void exception(String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void printError(String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void logError(String logTag, String msg) {
        log(Log.ERROR, logTag, msg, null);
    }

    public static void logError(String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String logTag, String msg, Throwable tr) {
        log(Log.ERROR, logTag, msg, tr);
    }

    public static void logException(String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }
}
