package app.core.context.holder;

import android.app.Application;
import android.content.Context;

import app.core.debug.api.config.DebugConfig;
import app.stats.StatsReporter;

/**
 * The running Application; init fills it in when it was not yet known at class load.
 */
public class AppContextHolder {

    /** The holder itself, for callers that read the fields through it. */
    public static final AppContextHolder instance = new AppContextHolder();

    public static final AppContextHolder INSTANCE = instance;

    public static Application application = DebugConfig.getApp();

    public static Application app = application;

    /** The application context, under the names its callers read it by. */
    public static Context context = DebugConfig.getAppContext();

    public static Context appContext = context;

    public static Context mAppCtx = context;

    /** When the push service first started in this process (ms since the epoch); 0 until then. */
    public static long launchTime;

    /** When a push notification was last posted (ms since the epoch); 0 until then. */
    public static volatile long lastShowTime;

    /** The installed package is debuggable; debug switches follow it. */
    public static boolean debug = DebugConfig.debug;

    public static boolean isDebug = debug;

    public static boolean debuggable = debug;

    public static boolean debugMode = debug;

    public static boolean DEBUG = debug;

    /** API calls may go to a test environment (follows the debug switch). */
    public static boolean apiDebug = debug;

    /** Debug logs are printed (follows the debug switch). */
    public static boolean logOpen = debug;

    public static void init() {
        if (application == null) {
            application = DebugConfig.getApp();
            app = application;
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

    /**
     * Reports that a page was opened from push message msg: the click's action (button), the
     * device maker ("owner") and the item clicked in a multi-item notification.
     */
    public static void trackPush(com.youku.service.push.PushMsg msg, String action, String owner, String itemPosition) {
        if (msg == null) {
            return;
        }
        java.util.HashMap<String, String> args = new java.util.HashMap<>();
        args.put("mid", msg.mid);
        args.put("pushid", msg.pushId);
        args.put("agooid", msg.agooID);
        args.put("action", action);
        args.put("owner", owner);
        args.put("itemPosition", itemPosition);
        StatsReporter.report("page_youkupush", 2101, "pushOpen", msg.mid, action, args);
    }
}
