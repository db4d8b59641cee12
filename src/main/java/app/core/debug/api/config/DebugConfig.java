package app.core.debug.api.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.util.List;

import app.context.AppContext;

/**
 * What the app knows about itself at run time: its Application and context, package, build flags
 * (debuggable, pre-installed, brand). Debug switches all follow
 * the debuggable flag of the installed package.
 */
public class DebugConfig {

    private static final String TAG = "DebugConfig";

    /** The debuggable flag, read once when this class loads. */
    public static boolean debug = isDebuggable();

    public static boolean enabled = debug;

    public static Application getApplication() {
        return AppContext.getApplication();
    }

    public static Application getApp() {
        return AppContext.getApplication();
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    /** The app's version name (e.g. "11.0.1"), or "" before the app context is known. */
    public static String getVersionName() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static Context getApplicationContext() {
        return AppContext.getAppContext();
    }

    public static Context getDebugContext() {
        return AppContext.getAppContext();
    }

    /** The context that caches and settings are read with. */
    public static Context getConfig() {
        return AppContext.getAppContext();
    }

    public static Context getSettings() {
        return AppContext.getAppContext();
    }

    /** Makes sure the Application is known before anything reads it. */
    public static void init() {
        AppContext.initApplication();
    }

    public static void ensureInit() {
        AppContext.initApplication();
    }

    public static void check() {
        AppContext.initApplication();
    }

    public static void checkConfig() {
        check();
    }

    public static void prepare() {
        check();
    }

    /** False while no context is known yet. */
    public static boolean isDebuggable() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Logs, in debug builds, that an animation started or ended. */
    public static void logAnimationEvent() {
        if (isDebug()) {
            android.util.Log.d("DebugConfig", "animation event");
        }
    }

    public static boolean isDebug() {
        return isDebuggable();
    }

    /** The debug switch (enabled), which debug tools may turn on or off at run time. */
    public static boolean isFeatureEnabled() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return isDebuggable();
    }

    public static boolean isEnabled() {
        return isDebuggable();
    }

    /**
     * Whether player plugins let go of their receivers and pending work when the page pauses or
     * the player is destroyed: on unless the remote switch ("youku_player_config"/
     * "release_on_destroy") is "0".
     */
    public static boolean shouldReleaseOnDestroy() {
        return !"0".equals(app.core.platform.api.config.RemoteConfig.getString("youku_player_config", "release_on_destroy", "1"));
    }

    public static boolean isDebugMode() {
        return isDebuggable();
    }

    public static boolean isDebugOn() {
        return isDebuggable();
    }

    /**
     * Debug builds can ask for a signed-in user before the home page's entries show: the system
     * property "debug.youku.login_required" set to 1.
     */
    public static boolean isLoginRequired() {
        if (!isDebuggable()) {
            return false;
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class)
                    .invoke(null, "debug.youku.login_required", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Debug builds can turn off the detail page's preloading (classes, layouts, resources): the
     * system property "debug.youku.preload_disabled" set to 1.
     */
    public static boolean isPreloadDisabled() {
        if (!isDebuggable()) {
            return false;
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class)
                    .invoke(null, "debug.youku.preload_disabled", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Debug builds can test the ad rules as for a signed-in user: the system property
     * "debug.youku.debug_ad" set to 1.
     */
    public static boolean isDebugAd() {
        if (!isDebuggable()) {
            return false;
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class)
                    .invoke(null, "debug.youku.debug_ad", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Debug builds can build the pop preview player's plug-ins with the feed player's creator
     * instead of the one-player base creator: the system property
     * "debug.youku.use_plugin_creator" set to 1.
     */
    public static boolean usePluginCreator() {
        if (!isDebuggable()) {
            return false;
        }
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, int.class)
                    .invoke(null, "debug.youku.use_plugin_creator", 0);
            return Integer.valueOf(1).equals(value);
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isDebugLogEnabled() {
        return isDebuggable();
    }

    public static boolean isLogEnabled() {
        return isDebuggable();
    }

    public static boolean isPlayerDebugOn() {
        return isDebuggable();
    }

    public static boolean isStrictModeEnabled() {
        return isDebuggable();
    }

    public static boolean isTestEnv() {
        return isDebuggable();
    }

    /** The debug theme colours follow the debuggable flag. */
    public static boolean isThemeColorEnabled() {
        return isDebuggable();
    }

    /** Release builds swallow native failures; debuggable builds rethrow them. */
    public static boolean isSafeMode() {
        return !isDebuggable();
    }

    /** The debug switch that hides the user center menu. */
    public static boolean isMenuDisabled() {
        return isDebuggable();
    }

    /**
     * Whether features that debug tools can switch off (the multi-screen recommendation) may run:
     * always in release builds; in debuggable builds while the debug switch (enabled) is on.
     */
    public static boolean isAllowed() {
        return !isDebuggable() || enabled;
    }

    /** Whether playback may be switched to the system player (a debug switch). */
    public static boolean isSystemPlayerAllowed() {
        return isDebuggable();
    }

    /**
     * Whether plugins release their resources when the player is destroyed: always in release
     * builds; in debuggable builds while the debug switch (enabled) is on.
     */
    public static boolean isReleaseOnDestroy() {
        return isAllowed();
    }

    /** Writes the calling method to the debug log in debuggable builds. */
    public static void logDebug() {
        if (isDebuggable()) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            Log.d(TAG, trace.length > 3 ? trace[3].toString() : "logDebug");
        }
    }

    public static void debugLog() {
        logDebug();
    }

    /** Logs where a page load was decided in debuggable builds. */
    public static void trackPaging() {
        if (isDebuggable()) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            Log.d(TAG, "paging: " + (trace.length > 3 ? trace[3].toString() : ""));
        }
    }

    /** Logs where a state report came from in debuggable builds. */
    public static void reportState() {
        if (isDebuggable()) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            Log.d(TAG, "state: " + (trace.length > 3 ? trace[3].toString() : ""));
        }
    }

    /** Logs where a card click was handled in debuggable builds. */
    public static void reportClick() {
        if (isDebuggable()) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            Log.d(TAG, "click: " + (trace.length > 3 ? trace[3].toString() : ""));
        }
    }

    /** Logs a load repeated within the threshold, with where it was detected, in debuggable builds. */
    public static void reportRepeatedLoad() {
        if (isDebuggable()) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            Log.w(TAG, "repeated load: " + (trace.length > 3 ? trace[3].toString() : ""));
        }
    }

    public static String getPackageName() {
        Context context = AppContext.getAppContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getCurrentPackage() {
        return getPackageName();
    }

    /** The class name of the task's top activity, or "" when unknown. */
    public static String getCurrentActivityName() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).getTaskInfo().topActivity != null) {
                return tasks.get(0).getTaskInfo().topActivity.getClassName();
            }
        } catch (Throwable th) {
            Log.e(TAG, "getCurrentActivityName " + th);
        }
        return "";
    }

    public static boolean isTudou() {
        return getPackageName().contains("tudou");
    }

    public static boolean isTudouApp() {
        return isTudou();
    }

    public static boolean isTudouBrand() {
        return isTudou();
    }

    public static boolean isVariantBuild() {
        return isTudou();
    }

    /** The tudou build has its own skin. */
    public static boolean isAlternateSkin() {
        return isTudou();
    }

    /** Features of the main brand's build only. */
    public static boolean isFeatureAvailable() {
        return !isTudou();
    }

    /** The main brand's look (the variant build has its own defaults). */
    public static boolean isStandardMode() {
        return !isTudou();
    }

    /** The orange brand theme belongs to the tudou build. */
    public static boolean isOrangeTheme() {
        return isTudou();
    }

    /** The tudou build shows the cellular tip without its own switch. */
    public static boolean isCompactMode() {
        return isTudou();
    }

    /** Installed in the system image. */
    public static boolean isPreInstall() {
        Context context = AppContext.packageContext != null ? AppContext.packageContext : AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }

    public static boolean isPreinstallBuild() {
        return isPreInstall();
    }

    public static boolean isPreinstall() {
        return isPreInstall();
    }

    /** Pre-installed builds send links they cannot open to the old-version prompt. */
    public static boolean isOldVersionPromptEnabled() {
        return isPreInstall();
    }

    /** True in the main process, whose name is the package name. */
    public static boolean isNormalBoot() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return context.getPackageName().equals(process.processName);
            }
        }
        return true;
    }

    /** Devices whose system limits how many receivers an app may register. */
    public static boolean isTooManyDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Pre-installed builds check push links (normalized, supported schemes) and open them through the nav hook. */
    public static boolean isPushEnabled() {
        return isPreInstall();
    }

    /** The push remote config ("youku_push_config") switched the icon badge off ("block_badge" "1"). */
    public static boolean isBadgeBlocked() {
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.getConfig("youku_push_config", "block_badge", "0"));
    }

    /** The display section (dark mode, font size) of the settings is hidden by the remote "usercenter_settings". */
    public static boolean isDisplaySettingHidden() {
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.a("usercenter_settings", "hide_display", "0"));
    }

    /** Updates are downloaded and installed by the system's updater (the Honor edition) instead of opened in the app. */
    public static boolean isInstallUpdateMode() {
        return app.core.common.api.account.LoginHelper.isPartnerEdition();
    }

    /** The device runs the app's lite mode (a low-end device level). */
    public static boolean isLiteMode() {
        return app.core.device.api.util.DeviceUtils.isLiteMode();
    }

    /** Set by the debug page: debuggable builds then skip ad requests (they answer "no ad"). */
    public static volatile boolean skipAdRequest;

    public static boolean shouldSkipAdRequest() {
        return isDebuggable() && skipAdRequest;
    }

    /** The app's package key sent to the servers; see app.core.service.api.config.DebugConfig. */
    public static String getAppPackageKey() {
        return app.core.service.api.config.DebugConfig.getAppPackageKey();
    }

    /** The signed-in user's id, or null. */
    public static String getUserId() {
        return app.core.common.api.account.LoginHelper.getUserId();
    }

    /** The app is showing its night (dark) theme. */
    public static boolean isDarkMode() {
        return app.core.platform.api.config.RemoteConfig.isDarkMode();
    }

    /** Pages use their phone layout (the device is not a pad). */
    public static boolean isPhoneLayout() {
        return !app.core.device.api.util.DeviceUtils.isPad();
    }

    /** Pages use their tablet layout (the device is a pad). */
    public static boolean isPadLayout() {
        return app.core.device.api.util.DeviceUtils.isPad();
    }

    /** The top bars keep their default icon color (not the skin's) while the app shows its dark theme. */
    public static boolean useDefaultIconColor() {
        return isDarkMode();
    }

    /** The default of the app's debug switches: on in debuggable builds. */
    public static boolean isDebugDefault() {
        return isDebuggable();
    }
}
