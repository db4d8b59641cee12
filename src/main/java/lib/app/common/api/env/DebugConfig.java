package lib.app.common.api.env;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * The app and its build flavour, for the bottom navigation.
 */
public class DebugConfig {

    public static Application getApplication() {
        return app.core.debug.api.config.DebugConfig.getApp();
    }

    public static Context getAppContext() {
        return app.core.debug.api.config.DebugConfig.getAppContext();
    }

    /** True in the Tudou flavour of the app (package name contains "tudou"). */
    public static boolean isTudou() {
        Context context = getAppContext();
        return context != null && context.getPackageName().contains("tudou");
    }

    /** In debuggable builds, logs the calling method as a trace point. */
    public static void trace() {
        if (app.core.debug.api.config.DebugConfig.debug) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            if (stack.length > 3) {
                Log.d("HomeBottomNav", "trace " + stack[3].getClassName() + "." + stack[3].getMethodName());
            }
        }
    }
}
