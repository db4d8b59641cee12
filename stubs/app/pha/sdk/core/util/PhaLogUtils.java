// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): log helpers.
package app.pha.sdk.core.util;

import android.util.Log;

public class PhaLogUtils {

    /** The throwable's stack trace as text. */
    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
