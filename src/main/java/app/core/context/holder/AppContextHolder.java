package app.core.context.holder;

import android.app.Application;
import android.content.Context;

import app.core.debug.api.config.DebugConfig;

/**
 * The running Application; init fills it in when it was not yet known at class load.
 */
public class AppContextHolder {

    public static Application application = DebugConfig.getApp();

    /** The application context, under the names its callers read it by. */
    public static Context context = DebugConfig.getAppContext();

    public static Context appContext = context;

    public static Context mAppCtx = context;

    /** When the push service first started in this process (ms since the epoch); 0 until then. */
    public static long launchTime;

    /** The installed package is debuggable; debug switches follow it. */
    public static boolean debug = DebugConfig.debug;

    public static boolean isDebug = debug;

    public static boolean debuggable = debug;

    public static boolean debugMode = debug;

    public static void init() {
        if (application == null) {
            application = DebugConfig.getApp();
        }
        if (context == null) {
            context = DebugConfig.getAppContext();
            appContext = context;
            mAppCtx = context;
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static Context getContext() {
        return DebugConfig.getAppContext();
    }

    /** The intent that opens the package's launcher activity, or null when it has none. */
    public static android.content.Intent getLaunchIntent(Context context, String packageName) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            return null;
        }
    }
}
