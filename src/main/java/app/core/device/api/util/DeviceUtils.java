package app.core.device.api.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import app.context.AppContext;

/**
 * What the app knows about the device: form (phone, tablet, foldable, TV), screen, status bar,
 * accessibility, network, performance level and the server environment it talks to.
 */
public class DeviceUtils {
    private static final DeviceUtils INSTANCE = new DeviceUtils();

    /** A shared instance, for callers that reach the static checks through an object. */
    public static DeviceUtils getInstance() {
        return INSTANCE;
    }


    /** Server environments: 0 online, 1 pre-release, 2 daily. */
    public static final int ENV_ONLINE = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_DAILY = 2;
    /** Preference file and key that the debug settings write the environment to. */
    public static final String ENV_PREFS = "app_env";
    public static final String ENV_KEY = "env_type";

    private static Context context() {
        return AppContext.getAppContext();
    }

    /** Makes sure the application context the device queries read is set up. */
    public static void ensureInit() {
        AppContext.initApplication();
    }

    // ---- form and screen ----

    /** The app offers its designated sub-modes (teen mode ...) here: not on TV or car screens. */
    public static boolean isSubModeSupported() {
        return !isTv() && !isCar();
    }

    /** Smallest screen width of 600dp and more. */
    public static boolean isTablet() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad() {
        return isTablet();
    }

    public static boolean isPadDevice() {
        return isTablet();
    }

    public static boolean isTabletStyle() {
        return isTablet();
    }

    public static boolean isLargeScreen() {
        return isTablet();
    }

    /** The context's screen is laid out as a pad: 600dp wide or more (split screen included). */
    public static boolean isPadLayout(Context context) {
        return context != null && isPadConfiguration(context.getResources().getConfiguration());
    }

    /** A configuration 600dp wide or more, laid out as a pad. */
    public static boolean isPadConfiguration(Configuration configuration) {
        return configuration != null && configuration.screenWidthDp >= 600;
    }

    /**
     * The app's bottom nav is drawn over the pages (phones), so a page keeps its content clear of it
     * itself.
     */
    public static boolean isBottomNavAdapted() {
        return !isPad();
    }

    /** A page that keeps clear of the bottom nav itself drops its root's bottom margin. */
    public static boolean isRootMarginDisabled() {
        return isBottomNavAdapted();
    }

    /** Whether the detail page lays itself out responsively (see DetailUtil.isResponsiveEnabled). */
    public static boolean isResponsiveEnabled() {
        return detail.util.DetailUtil.isResponsiveEnabled();
    }

    /**
     * Whether the player's high-quality rendering can run here: a GPU with OpenGL ES 3 on a device
     * that is not low on memory.
     */
    public static boolean isHighQualitySupported() {
        return app.evnelor.util.GpuSupport.isSuperResolutionSupported();
    }

    /** Whether high-quality rendering is switched on ("youku_player_config"/"high_quality_enable", on unless "0"). */
    public static boolean isHighQualityEnabled() {
        return isHighQualitySupported()
                && !"0".equals(app.core.platform.api.config.RemoteConfig.getString("youku_player_config", "high_quality_enable", "1"));
    }

    /**
     * Whether the smart quality's preference (data saving or clarity first) applies: on unless the
     * remote switch "youku_player_config"/"quality_preference_enable" is "0".
     */
    public static boolean isQualityPreferenceOn() {
        return !"0".equals(app.core.platform.api.config.RemoteConfig.getString("youku_player_config", "quality_preference_enable", "1"));
    }

    /** The user enlarged the system font (font scale above 1). */
    public static boolean isFontScaleEnabled() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().fontScale > 1.0f;
    }

    /** The activity's window is laid out for a large screen: 600dp wide or more. */
    public static boolean isLargeScreenLayout(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * Whether a pinch-in may take the player out of full screen: on phones, not on large screens
     * (pads, unfolded devices), where full screen stays.
     */
    public static boolean isPinchSwitchAllowed() {
        return !isLargeScreen();
    }

    /** A hinge sensor marks a foldable. */
    public static boolean isFoldDevice() {
        Context context = context();
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isFoldScreen() {
        return isFoldDevice();
    }

    /**
     * The player's fold-screen (hover) controls are on: a foldable device, unless the remote
     * switch ("player_fold_screen"/"enabled") is "0".
     */
    public static boolean isFoldScreenEnabled() {
        return isFoldDevice() && !"0".equals(app.core.platform.api.config.RemoteConfig.getString("player_fold_screen", "enabled", "1"));
    }

    public static boolean isFoldableDevice() {
        return isFoldDevice();
    }

    public static boolean isTv() {
        Context context = context();
        if (context == null) {
            return false;
        }
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** Whether the device shows ads in the player's panels: all but TVs. */
    public static boolean isAdSupported() {
        return !isTv();
    }

    public static boolean isPhone() {
        return !isTablet() && !isTv();
    }

    /** Screens narrower than 360dp. */
    public static boolean isSmallScreen() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isCompactLayout() {
        return isSmallScreen();
    }

    /**
     * The responsive special layout: a large screen (pad, unfolded device) laid out wider than it
     * is tall, where cards take their wide (16:9) fallback covers.
     */
    public static boolean isSpecialLayout() {
        Context context = context();
        return context != null && isLargeScreen()
                && context.getResources().getConfiguration().screenWidthDp
                > context.getResources().getConfiguration().screenHeightDp;
    }

    /** Small screens leave the logo out. */
    public static boolean isLogoHidden() {
        return isSmallScreen();
    }

    /** Tablets always show the newer "more info" layout. */
    public static boolean isNewMoreInfoStyleForced() {
        return isTablet();
    }

    /** The activity is shown in multi-window (split screen) mode. */
    public static boolean isInMultiWindow(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /** The activity shares the screen: multi-window or picture-in-picture. */
    public static boolean isScreenRestricted(Activity activity) {
        return activity != null && (activity.isInMultiWindowMode() || activity.isInPictureInPictureMode());
    }

    /** The screen's width in pixels (as getScreenWidth). */
    public static int getDeviceWidth() {
        return getScreenWidth();
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getStatusBarHeight() {
        Context context = context();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The battery's charge in percent read through the given context, or -1 when it cannot be read. */
    public static int getBatteryLevel(Context context) {
        android.os.BatteryManager manager = context == null ? null
                : (android.os.BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? -1 : manager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** The battery's charge in percent, or -1 when it cannot be read. */
    public static int getBatteryLevel() {
        return getBatteryLevel(context());
    }

    // ---- accessibility and network ----

    /** A screen reader (touch exploration) is on. */
    public static boolean isAccessibilityEnabled() {
        Context context = context();
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Whether pre-renders build their content descriptions: only while accessibility is on. */
    public static boolean shouldPrepareDescription() {
        return isAccessibilityEnabled();
    }

    public static boolean isAccessibilityMode() {
        return isAccessibilityEnabled();
    }

    public static boolean isAccessibilityOn() {
        return isAccessibilityEnabled();
    }

    /**
     * The detail page goes on with its recommendation feed after the video ends: remote switch
     * ("detail_feed_playback", "enable"), on by default, and off while a screen reader is on.
     */
    public static boolean isFeedPlaybackEnabled() {
        return !isAccessibilityEnabled()
                && !"0".equals(app.core.platform.api.config.RemoteConfig.getString("detail_feed_playback", "enable", "1"));
    }

    public static boolean isTalkbackEnabled() {
        return isAccessibilityEnabled();
    }

    public static boolean isNetworkConnected() {
        Context context = context();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- performance level ----

    /** 0 high end, 1 middle, 2 low end, by memory and cores. */
    public static int getLevel() {
        Context context = context();
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 1;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memory);
        long gb = memory.totalMem / (1024L * 1024L * 1024L);
        int cores = Runtime.getRuntime().availableProcessors();
        if (manager.isLowRamDevice() || gb < 3 || cores < 4) {
            return 2;
        }
        return gb >= 6 && cores >= 8 ? 0 : 1;
    }

    public static int getDeviceLevel() {
        return getLevel();
    }

    /** Live entries are switched off on this device: the remote "player_switch" / "live_disabled" flag, or a lite-mode device. */
    public static boolean isLiveDisabled() {
        return isLiteMode() || app.core.platform.api.config.RemoteConfig.getBoolean("player_switch", "live_disabled", false);
    }

    public static boolean isLiteMode() {
        return getLevel() == 2;
    }

    public static boolean isBlockedDevice() {
        return getLevel() == 2;
    }

    public static boolean isUnsupportedDevice() {
        return getLevel() == 2;
    }

    public static boolean isSupported() {
        return getLevel() != 2;
    }

    public static boolean isSupportedDevice() {
        return getLevel() != 2;
    }

    /** Low-end devices draw no card shadows. */
    public static boolean isCardShadowEnabled() {
        return getLevel() != 2;
    }

    /** Low-end devices leave the score entry out. */
    public static boolean isScoreHidden() {
        return getLevel() == 2;
    }

    /** Free-viewpoint video needs Android 7 and a device that is not low end. */
    public static boolean getSupportFvv() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getLevel() != 2;
    }

    // ---- build and environment ----

    public static boolean isDebugMode() {
        Context context = context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The server environment set in the debug settings; online when none is set. */
    public static int getEnvType() {
        Context context = context();
        return context == null ? ENV_ONLINE : context.getSharedPreferences(ENV_PREFS, Context.MODE_PRIVATE).getInt(ENV_KEY, ENV_ONLINE);
    }

    public static int getEnvironment() {
        return getEnvType();
    }

    public static int getDeviceType() {
        return getEnvType();
    }

    public static boolean isOnlineEnvironment() {
        return getEnvType() == ENV_ONLINE;
    }

    public static boolean isDailyEnv() {
        return getEnvType() == ENV_DAILY;
    }

    public static boolean isPreEnv() {
        return getEnvType() == ENV_PRE;
    }

    public static boolean isPublishEnv() {
        return getEnvType() == ENV_ONLINE;
    }

    public static boolean isReleaseBuild() {
        return !isDebugMode();
    }

    // ---- the same questions asked with a context ----

    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    public static boolean isPadMode(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    public static boolean isPhone(Context context) {
        return context != null && !isTablet(context) && !isTv();
    }

    public static boolean isFoldDevice(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isFoldScreen(Context context) {
        return isFoldDevice(context);
    }

    /** A foldable or a pad: the devices that get the wide (adapted) layouts. */
    public static boolean isFoldOrPad(Context context) {
        return isFoldDevice(context) || isPad(context);
    }

    public static boolean isFoldable(Context context) {
        return isFoldDevice(context);
    }

    public static boolean isPortrait(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Dp to pixels at the screen's density, not rounded. */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The framework declares a display cutout for the built-in screen. */
    public static boolean hasNotchInScreen(Context context) {
        if (context == null) {
            return false;
        }
        int id = context.getResources().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !android.text.TextUtils.isEmpty(context.getResources().getString(id));
    }

    /** Right edge of an area of the given width starting at the left of the screen; the whole screen width when no width is known. */
    public static int computeRight(Context context, int width, int height) {
        if (width > 0 && height > 0) {
            return width;
        }
        return context == null ? getScreenWidth() : getScreenWidth(context);
    }

    // ---- more forms ----

    public static boolean isTabletDevice() {
        return isTablet();
    }

    public static boolean isPhoneDevice() {
        return isPhone();
    }

    public static boolean isFoldable() {
        return isFoldDevice();
    }

    public static boolean isFoldScreenDevice() {
        return isFoldDevice();
    }

    /** A foldable opened out: its current window is tablet wide. */
    public static boolean isFoldExpanded() {
        Context context = context();
        return isFoldDevice() && context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean isUnfolded() {
        return isFoldExpanded();
    }

    public static boolean isFoldMode() {
        return isFoldExpanded();
    }

    public static boolean isFoldState() {
        return isFoldExpanded();
    }

    /** Tablets and foldables get layouts adapted to their size instead of the phone's XML values. */
    public static boolean needsAdaptedLayout() {
        return isTablet() || isFoldDevice();
    }

    /** The current window is 600dp wide or more. */
    public static boolean isWideScreen() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * Galleries show their neighbouring cards beside the centred one whatever the screen: set by
     * the debug property debug.lunbo.force_preview=1.
     */
    public static boolean isForcePreview() {
        return "1".equals(app.ui.helper.AppHelper.getSystemProperty("debug.lunbo.force_preview"));
    }

    /** A long screen: height at least twice the width (in portrait terms). */
    public static boolean isHighScreen() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shorter > 0 && Math.max(metrics.widthPixels, metrics.heightPixels) >= 2 * shorter;
    }

    public static boolean isLandscape() {
        Context context = context();
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTvMode() {
        return isTv();
    }

    /** An OTT box or TV. */
    public static boolean isOTB() {
        return isTv();
    }

    public static boolean isCarMode() {
        Context context = context();
        if (context == null) {
            return false;
        }
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    /** True unless the app is in the designate (adolescent) mode. */
    public static boolean isNotDesignate() {
        Context context = context();
        return context == null || !c.q0.u2.api.app.stream.ServiceFacade.isAdolescentMode(context);
    }

    public static boolean isCar() {
        return isCarMode();
    }

    /** Devices without a touch screen (TV, boxes) take no clicks on card parts. */
    public static boolean isClickDisabled() {
        Context context = context();
        return context != null && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    /** HarmonyOS reports its brand through com.huawei.system.BuildEx. */
    public static boolean isHarmonyDevice() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** Gesture navigation is on (no navigation bar at the bottom). */
    public static boolean isFullScreenMode() {
        Context context = context();
        return context != null
                && android.provider.Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }

    public static int getNavigationBarHeight() {
        Context context = context();
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Large screens keep cover images at full size. */
    public static boolean isScalingDisabled() {
        return isTablet();
    }

    /** The simplified UI chosen in settings. */
    public static boolean isSimpleMode() {
        return lib.app.common.api.device.LoginHelper.isSimpleMode();
    }

    public static boolean isNewStyle() {
        return app.core.platform.api.config.RemoteConfig.isNewStyleEnabled();
    }

    /** Screen readers hide the navigation hint of titles. */
    public static boolean shouldHideNavigation() {
        return isAccessibilityEnabled();
    }

    public static boolean isScreenReaderOn() {
        return isAccessibilityEnabled();
    }

    public static boolean isTalkbackOn() {
        return isAccessibilityEnabled();
    }

    // ---- network, account, level ----

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean hasNetwork() {
        return isNetworkConnected();
    }

    public static boolean isWifi() {
        Context context = context();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isLoggedIn() {
        return app.core.common.api.account.LoginHelper.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isLoginEnabled() {
        return isLoggedIn();
    }

    public static boolean isLowEnd() {
        return getLevel() == 2;
    }

    public static boolean isLowEndDevice() {
        return isLowEnd();
    }

    /** The activity exists and is neither finishing nor destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isLowEndMode() {
        return isLowEnd();
    }

    public static boolean isLimited() {
        return isLowEnd();
    }

    public static boolean isScreenReaderEnabled() {
        return isAccessibilityEnabled();
    }

    public static boolean isTalkBackEnabled() {
        return isAccessibilityEnabled();
    }

    public static boolean isFold() {
        return isFoldDevice();
    }

    /** The business mode the app runs in: 1 in elder mode, else 0. */
    public static int getBizMode() {
        return c.q0.u2.api.app.stream.ServiceFacade.isElderMode() ? 1 : 0;
    }

    /** The activity is shown in a split "magic window" (parallel view) of a large screen. */
    public static boolean isMagicWindow(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().toString().contains("hwMultiwindow-magic");
    }

    /** Low-end devices replace the list on refresh instead of rendering only what changed. */
    public static boolean isFastRefreshDisabled() {
        return isLowEndDevice();
    }

    /** The device's OS level, model and word size, as the remote blacklists name them. */
    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public static class DeviceInfo {
        /** The SDK level as text ("25"). */
        public final String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        /** The model name (Build.MODEL). */
        public final String machineType = Build.MODEL;
        public final boolean is64Device = core.modules.phone.boot.process.AbiChecker.isSupported64Apk();
    }

    /** Cards show their compact form (no subtitles); see DebugConfig.isCompactMode. */
    public static boolean isCompactMode() {
        return app.core.debug.api.config.DebugConfig.isCompactMode();
    }

    /** Automatic animations (carousels) are left off: the device is low end, or the system turned animations off. */
    public static boolean isAnimationDisabled() {
        if (isLowEnd()) {
            return true;
        }
        try {
            android.content.Context context = app.context.AppContext.getAppContext();
            return context != null && android.provider.Settings.Global.getFloat(context.getContentResolver(),
                    android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The app runs in browse mode (the full privacy terms are not accepted): cards hide what needs
     * an account, such as follow, reserve and track buttons.
     */
    public static boolean isLimitedDevice() {
        Context context = context();
        return context != null && c.q0.u2.api.app.stream.ServiceFacade.isBrowseMode(context);
    }

    /** The same as isLimitedDevice, under the name some cards use. */
    public static boolean isSpecial() {
        return isLimitedDevice();
    }

    /** The device runs in car mode or is an automotive device. */
    public static boolean isCarDevice() {
        android.content.Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        if (context == null) {
            return false;
        }
        android.app.UiModeManager uiModeManager = (android.app.UiModeManager) context.getSystemService(android.content.Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_CAR) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_AUTOMOTIVE);
    }

    /** Cards may start videos by themselves: on Wi-Fi, unless the remote switch forbids auto play. */
    public static boolean isAutoPlayAllowed() {
        return isWifi() && !app.core.switches.remote.SwitchUtil.isAutoPlayDisabled();
    }

    /** Cards leave their subtitles out (their compact form); the same as isCompactMode. */
    public static boolean shouldHideSubtitle() {
        return isCompactMode();
    }

    /** Whether the app runs projected on a car's screen (Huawei HiCar). */
    public static boolean isHiCar() {
        return app.hicar.HiCarHelper.isHiCarMode();
    }

    /** Feeds start no video by themselves: the remote switch forbid_auto_play. */
    public static boolean isAutoPlayDisabled() {
        return app.core.switches.remote.SwitchUtil.isAutoPlayDisabled();
    }

    /** Auto play is held back where the context asks for it: off Wi-Fi (see isAutoPlayAllowed). */
    public static boolean isAutoPlayLimited() {
        return !isWifi();
    }

    /** Inline players show no mute button: remote switch "hide_mute_button", off by default. */
    public static boolean isMuteButtonHidden() {
        return app.core.switches.remote.SwitchUtil.getSwitchValue("hide_mute_button", 0) == 1;
    }
}
