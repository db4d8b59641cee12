package app.login.lib.base.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide values of the Laifeng base library: the Application, a main-thread handler for
 * posting callbacks, the version ("v") and client type ("cl") sent with every Laifeng request, and
 * the premium_cps value the server hands out in a cookie.
 */
public class AppContext {

    /** The client type the Laifeng server knows this Android app by. */
    public static final String CLIENT_TYPE_ANDROID = "android";

    public static Application application = app.context.AppContext.getApplication();
    /** Posts to the main thread. */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /** The app's version name; filled by {@link #ensureInitialized()}. */
    public static String version = "";
    public static String clientType = CLIENT_TYPE_ANDROID;
    /** The Laifeng library runs inside this app (not the stand-alone Laifeng app). */
    public static boolean isInApp = true;
    /** The app's version name; same as {@link #version} once initialized. */
    public static String versionName = "";
    /** The last premium_cps value the server set, "" until then. */
    public static String premiumCps = "";

    /** Fills application and version when they are not yet known. */
    public static void ensureInitialized() {
        if (application == null) {
            app.context.AppContext.initApplication();
            application = app.context.AppContext.getApplication();
        }
        if ((version == null || version.length() == 0) && application != null) {
            try {
                PackageInfo info = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), 0);
                version = info.versionName == null ? "" : info.versionName;
                versionName = version;
            } catch (Exception e) {
                version = "";
            }
        }
    }

    static {
        ensureInitialized();
    }

    /** Set by {@link #init(Application)}; null until the Laifeng library is set up. */
    public static AppContext instance;

    /** Sets up the Laifeng library's values with the given Application. */
    public static synchronized void init(Application app) {
        if (app != null) {
            application = app;
        }
        ensureInitialized();
        if (instance == null) {
            instance = new AppContext();
        }
    }

    public static Context getContext() {
        return application;
    }
}
