package app.util2;

import android.util.Log;

/**
 * Log for the multi-screen modules: one line per call, tagged with the given tag, or with the
 * simple class name of the object that logs.
 */
public final class Logger2 {
    private static final String PREFIX = "MultiScreen-";

    // Set once the module has configured logging.
    public static volatile boolean initialized;

    private Logger2() {
    }

    // Tag for an object: its class's simple name ("null" for none).
    public static String tag(Object obj) {
        if (obj == null) {
            return "null";
        }
        String name = obj.getClass().getSimpleName();
        return name.isEmpty() ? obj.getClass().getName() : name;
    }

    public static String getTag(Object obj) {
        return tag(obj);
    }

    public static String tagOf(Object obj) {
        return tag(obj);
    }

    // "Class.method" of the code that called the method that calls this.
    public static String getCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 getCaller, 2 the method asking, 3 its caller
        if (stack.length > 3) {
            StackTraceElement caller = stack[3];
            String cls = caller.getClassName();
            return cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName();
        }
        return "";
    }

    private static String fullTag(String tag) {
        return tag == null || tag.isEmpty() ? PREFIX.substring(0, PREFIX.length() - 1) : PREFIX + tag;
    }

    public static void v(String tag, String msg) {
        Log.v(fullTag(tag), String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(fullTag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(fullTag(tag), String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(fullTag(tag), String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(fullTag(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
