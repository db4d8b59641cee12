// Stand-in for the mobile-services SDK's log helper (lib.helpers.common.logging): writes to logcat.
package lib.helpers.common.logging;

import android.util.Log;

public class LogHelper {
    /** Logs the message followed by the code under tag. */
    public static void logWithCode(String message, int code, String tag) {
        Log.i(tag, message + code);
    }
}
