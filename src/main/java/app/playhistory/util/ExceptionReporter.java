package app.playhistory.util;

import android.util.Log;

/**
 * Reports an exception that play history caught and went on from.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable e) {
        Log.e("PlayHistory", "caught exception", e);
    }
}
