/*
 * Writes error messages to the Android log under a fixed prefix. A static initializer runs once
 * when the class loads and queries system properties through reflection. The results go into local
 * flags, and LOG_LEVEL is the constant 0.
 */
package uikit.logging;

import android.util.Log;

import common.reflect.ReflectInvoker;

public class HnLogger {
    public static final int LOG_LEVEL = 0;

    static {
        // The properties are read here, but their values are not kept.
        boolean DEBUGGABLE_ANDROID = "1".equals(
                ReflectInvoker.invoke(null, "get", new Class[]{String.class, String.class},
                        new Object[]{"hn.uikit.debuggable", "0"}, "com.hihonor.android.os.SystemPropertiesEx"));
        boolean DEBUGGABLE = "1".equals(
                ReflectInvoker.invoke(null, "get", new Class[]{String.class, String.class},
                        new Object[]{"ro.debuggable", "0"}, "com.hihonor.android.os.SystemPropertiesEx"));
        // The user type property is queried only when ro.debuggable does not read "1"; a missing
        // debuggable property falls back to "0".
        if (!DEBUGGABLE) {
            boolean BETA_OVERSEAS = "3".equals(
                    ReflectInvoker.invoke(null, "get", new Class[]{String.class, String.class},
                            new Object[]{"ro.logsystem.usertype", "1"}, "com.hihonor.android.os.SystemPropertiesEx"));
            // The second user type lookup runs only when the first did not return "3"; both fall
            // back to "1".
            if (!BETA_OVERSEAS) {
                boolean BETA = "5".equals(
                        ReflectInvoker.invoke(null, "get", new Class[]{String.class, String.class},
                                new Object[]{"ro.logsystem.usertype", "1"}, "com.hihonor.android.os.SystemPropertiesEx"));
            }
        }
    }

    public HnLogger() {
    }

    public static void logError(String TAG, String msg) {
        // Passing null as the throwable logs the message without a stack trace.
        Log.e(TAG, "Error HnLogger : " + msg, null);
    }
}
