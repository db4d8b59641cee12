package app.platform.features.adolescent.util;

import android.util.Log;

/**
 * Log of the adolescent (youth) mode; writes only while enabled.
 */
public class AdolescentLog {
    public static boolean enabled = Log.isLoggable("Adolescent", Log.DEBUG);

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
