package app.core.onepage.util;

import android.util.Log;

/** Checks of the one-page framework: a failed check is logged with its stack, and the caller goes on. */
public class PageAsserts {
    private static final String TAG = "PageAsserts";

    public static void assertNotNull(String message, Object value) {
        if (value == null) {
            Log.e(TAG, message, new IllegalStateException(message));
        }
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            Log.e(TAG, message, new IllegalStateException(message));
        }
    }
}
