package app.core.onepage.util;

import android.util.Log;

/**
 * Log of the one-page framework.
 */
public class PageLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
