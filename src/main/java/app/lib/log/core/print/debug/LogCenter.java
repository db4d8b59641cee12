package app.lib.log.core.print.debug;

import android.util.Log;

/**
 * Debug log output; callers check their debug switch before printing.
 */
public class LogCenter {

    public static class Printer {

        /** Prints msg under tag at debug level. */
        public static void log(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
