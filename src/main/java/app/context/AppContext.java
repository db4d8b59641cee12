/*
 * Keeps process-wide static handles to the running Application and its context, found lazily
 * through reflection on framework classes, and builds package-info helpers and an app restart on
 * top of them. initApplication fills application and appContext; getAppContext, getApplication,
 * get, current and ensureInit all route through it, and getAppContext also copies its result into
 * context. The version and debuggable queries read packageContext instead, so that field must be
 * non-null before they are called.
 */
package app.context;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class AppContext {
    /**
     * Cached application context; once non-null, getAppContext returns it without looking the
     * application up again.
     */
    public static Context appContext;
    /**
     * Source of the package manager and application info for getVersionCode, getVersionName and
     * isDebuggable; this class only reads it.
     */
    public static Context packageContext;
    /**
     * Once non-null it is never replaced, because initApplication returns at once; while null,
     * every initApplication call repeats the reflective lookup.
     */
    public static Application application;
    /** The application context once {@link #checkContext()} or {@link #getAppContext()} has found it. */
    public static Context context;

    /** Makes sure {@link #context} is set, looking the application up when it is not. */
    public static void checkContext() {
        if (context == null) {
            context = getAppContext();
        }
    }

    public static void initApplication() {
        if (application != null) {
            return;
        }
        // 先从 AppGlobals 获取，失败再从 ActivityThread 获取
        Application initialApplication = null;
        try {
            // getInitialApplication is a hidden static framework method, so it is invoked
            // reflectively with a null receiver; a null result is turned into an exception so that
            // the catch block tries the second source.
            Class<?> freezeManager = Class.forName("android.app.AppGlobals");
            Method method = freezeManager.getMethod("getInitialApplication");
            initialApplication = (Application) method.invoke(null);
            if (initialApplication == null) {
                throw new IllegalStateException("Failed to get current application from android.app.AppGlobals.getInitialApplication");
            }
            Log.e("AppContext", "get current application from AppGlobals "
                    + initialApplication);
        } catch (Exception e) {
            Log.e("AppContext", "Failed to get current application from AppGlobals."
                    + e.getMessage());
            try {
                // Second source, also a static method reached by reflection; a failure here is
                // only logged, leaving initialApplication null.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method method = activityThread.getMethod("currentApplication");
                initialApplication = (Application) method.invoke(null);
                if (initialApplication != null) {
                    Log.e("AppContext",
                            "get current application from android.app.ActivityThread.currentApplication app: "
                                    + initialApplication);
                }
            } catch (Exception e2) {
                Log.e("AppContext",
                        "Failed to get current application from ActivityThread." + e2.getMessage());
            }
        } finally {
            // Runs on every path, so application is assigned even when both lookups fail and stays
            // null in that case.
            application = initialApplication;
        }
        // appContext is only refreshed when an application was found; otherwise the previous value
        // is kept.
        if (application != null) {
            appContext = application.getApplicationContext();
        } else {
            Log.e("AppContext", "sApplication == null");
        }
    }

    public static Application getApplication() {
        AppContext.initApplication();
        return application;
    }

    public static Context get() {
        return getAppContext();
    }

    /** The application's package name; null while no application context can be found. */
    public static String getPackageName() {
        Context context = getAppContext();
        return context == null ? null : context.getPackageName();
    }

    /** The activity in front, or the application context while there is none. */
    public static Context getCurrentContext() {
        android.app.Activity top = app.framework.activity.ActivityProvider.getTopActivity();
        // Reads the appContext field directly without starting a lookup, so this returns null when
        // no activity is on top and no lookup has succeeded yet.
        return top != null ? top : appContext;
    }

    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        // Slow path: finds the application, then stores its context in both appContext and context
        // so later calls take the fast path.
        AppContext.initApplication();
        appContext = application.getApplicationContext();
        context = appContext;

        return appContext;
    }

    /**
     * 获取当前栈顶的Activity中的Activity数量
     */
    public static int getRunningActivityCount(Context myContext) {
        // A null context yields 0 rather than failing.
        if (myContext == null) {
            return 0;
        }
        // Asking for one task returns at most the most recent one; since API 21 the platform only
        // returns the caller's own tasks here.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) myContext
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
            return runningTaskInfo.numActivities;
        }
        return 0;
    }

    public static long getVersionCode() {
        PackageManager packageManager = packageContext.getPackageManager();
        PackageInfo pi = null;
        long versioncode = 0;
        // Below API 28 the int versionCode field is read; from API 28 on getLongVersionCode is
        // used, which also carries the major version in its high 32 bits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                pi = packageManager.getPackageInfo(
                        packageContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versioncode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A package that cannot be found yields 0.
                return versioncode;
            }
        } else {
            try {
                pi = packageManager.getPackageInfo(
                        packageContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versioncode = pi.getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return versioncode;
            }
        }
        return versioncode;
    }

    public static String getVersionName() {
        PackageManager packageManager = packageContext.getPackageManager();
        PackageInfo pi = null;
        String versionname = null;
        try {
            pi = packageManager.getPackageInfo(packageContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionname = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            // A package that cannot be found yields null.
            return versionname;
        }
        return versionname;

    }

    public static boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags, which reflects the manifest's
        // debuggable attribute.
        return (0 != (packageContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static void restartApp() {
        initApplication();
        PackageManager pm = application.getPackageManager();
        initApplication();
        // The launch intent from getLaunchIntentForPackage already carries FLAG_ACTIVITY_NEW_TASK,
        // which starting an activity from an application context requires; it is null when the
        // package has no launcher activity, and then nothing happens.
        Intent intent = pm.getLaunchIntentForPackage(application.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            initApplication();
            application.startActivity(intent);
            // The process is killed right after the start request so the relaunched activity comes
            // up in a fresh process; System.exit only runs if the kill has not ended the process
            // yet.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }


    /** Makes sure {@link #application} is found (see initApplication). */
    public static void ensureInit() {
        initApplication();
    }

    /** The application context (as getAppContext). */
    public static Context current() {
        return getAppContext();
    }

    /** The device id (utdid) the app reports with. */
    public static String getUtdid() {
        return app.base.identity.DeviceIdHelper.getUtdid();
    }

    /** The device's model and Android version, as reported by the live room. */
    public static String deviceName = android.os.Build.MODEL;
    /**
     * Like deviceName, read once when the class is initialized.
     */
    public static String systemVersion = android.os.Build.VERSION.RELEASE;
}
