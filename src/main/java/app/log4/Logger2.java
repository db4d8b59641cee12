/*
 * Writes error-level log lines only while the static enabled flag, seeded from the debug flag, is
 * true.
 */
package app.log4;

import android.util.Log;

import app.core.debug.DebugFlags;

public class Logger2 {
    public static boolean enabled = DebugFlags.debug;

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
