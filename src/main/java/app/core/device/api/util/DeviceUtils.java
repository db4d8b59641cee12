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

    // ---- form and screen ----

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

    /** A hinge sensor marks a foldable. */
    public static boolean isFoldDevice() {
        Context context = context();
        return context != null && Build.VERSION.SDK_INT >= 30
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isFoldScreen() {
        return isFoldDevice();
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

    /** Small screens leave the logo out. */
    public static boolean isLogoHidden() {
        return isSmallScreen();
    }

    /** Tablets always show the newer "more info" layout. */
    public static boolean isNewMoreInfoStyleForced() {
        return isTablet();
    }

    /** The activity shares the screen: multi-window or picture-in-picture. */
    public static boolean isScreenRestricted(Activity activity) {
        return activity != null && (activity.isInMultiWindowMode() || activity.isInPictureInPictureMode());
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

    public static boolean isAccessibilityMode() {
        return isAccessibilityEnabled();
    }

    public static boolean isAccessibilityOn() {
        return isAccessibilityEnabled();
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
}
