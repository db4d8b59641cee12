package app.common.base.util;

import android.util.Log;

/**
 * Handles exceptions a caller cannot act on: they are logged with their stack.
 */
public class ThrowableUtils {
    public static void handleException(Throwable e) {
        Log.e("ThrowableUtils", String.valueOf(e), e);
    }

    /** The throwable's stack trace as text, as printStackTrace would print it. */
    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
