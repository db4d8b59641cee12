// Stand-in for the Honor ID sign-in SDK's log (sdk.core.log): writes to android.util.Log.
package sdk.core.log;

import android.util.Log;

public class SdkLog {
    /** The flag marks a message the SDK also keeps in its own file; here every message goes to logcat. */
    public static void info(String tag, String msg, boolean persist) {
        Log.i(tag, msg == null ? "null" : msg);
    }

    public static void error(String tag, String msg, boolean persist) {
        Log.e(tag, msg == null ? "null" : msg);
    }

    /** The app the log writes for (logcat needs nothing more). */
    public static volatile android.content.Context appContext;

    public static void init(android.content.Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
