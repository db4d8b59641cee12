package app.support.util;

import android.util.Log;

/** Logs a caught exception under a tag. */
public class ErrorLog {

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
