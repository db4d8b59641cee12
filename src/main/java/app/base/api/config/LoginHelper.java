package app.base.api.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

import app.context.AppContext;

/**
 * Key-value store split into namespaces, one SharedPreferences file per namespace.
 */
public class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();

    /** The store as an object, for callers that pass it around. */
    public static LoginHelper getPrefs() {
        return INSTANCE;
    }

    public static int getSpInt(String namespace, String key, int defaultValue) {
        return prefs(namespace).getInt(key, defaultValue);
    }

    public static void putSpInt(String namespace, String key, int value) {
        prefs(namespace).edit().putInt(key, value).apply();
    }

    public static long getLong(String namespace, String key, long defaultValue) {
        return prefs(namespace).getLong(key, defaultValue);
    }

    public static void putLong(String namespace, String key, long value) {
        prefs(namespace).edit().putLong(key, value).apply();
    }

    public static SharedPreferences prefs(String namespace) {
        return AppContext.getAppContext().getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    public static boolean contains(String namespace, String key) {
        return prefs(namespace).contains(key);
    }

    public static String getString(String namespace, String key) {
        return prefs(namespace).getString(key, null);
    }

    public static String getString(String namespace, String key, String defaultValue) {
        return prefs(namespace).getString(key, defaultValue);
    }

    /** A value kept on the device by {@link #setStringConfig}, or null. */
    public static String getStringConfig(String namespace, String key) {
        return getString(namespace, key);
    }

    /** A number kept on the device by {@link #setStringConfig}; defaultValue when unset or not a number. */
    public static int getIntConfig(String namespace, String key, int defaultValue) {
        try {
            String value = getStringConfig(namespace, key);
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void setStringConfig(String namespace, String key, String value) {
        putString(namespace, key, value);
    }

    public static String getStringWithDefault(String namespace, String key, String defaultValue) {
        return prefs(namespace).getString(key, defaultValue);
    }

    /** Gives the stores their context ahead of the first read, while the app context is not yet known. */
    public static void init(Context context) {
        if (AppContext.appContext == null && context != null) {
            AppContext.appContext = context.getApplicationContext();
        }
    }

    public static boolean getBoolean(String namespace, String key, boolean defaultValue) {
        return prefs(namespace).getBoolean(key, defaultValue);
    }

    public static boolean getBooleanOrDefault(String namespace, String key, boolean defaultValue) {
        return getBoolean(namespace, key, defaultValue);
    }

    /** The app's default store (the one PreferenceManager hands out). */
    public static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return defaultPrefs().getBoolean(key, defaultValue);
    }

    /** The flag stored under key in the default preferences; false when unset. */
    public static boolean getBooleanValue(String key) {
        return getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        defaultPrefs().edit().putBoolean(key, value).apply();
    }

    /** Whether the player's listen (audio only) entry is switched off: the "listen_disabled" flag of the default store. */
    public static boolean isListenDisabled() {
        return getBoolean("listen_disabled", false);
    }

    /**
     * Whether the player's screen switch (full screen / vertical) entry is checked in landscape on
     * a responsive device: the "landscape_screen_switch_check" flag of the default store, on unless
     * switched off.
     */
    public static boolean isLandscapeCheckEnabled() {
        return getBoolean("landscape_screen_switch_check", true);
    }

    /**
     * Whether the player's screen switch entry is hidden on a responsive device: the
     * "hide_screen_switch" flag of the default store, off unless switched on.
     */
    public static boolean shouldHideScreenSwitch() {
        return getBoolean("hide_screen_switch", false);
    }

    /**
     * Whether full screen is refused by window mode (small window, split screen): the
     * "window_mode_check" flag of the default store, on unless switched off.
     */
    public static boolean isWindowModeCheckEnabled() {
        return getBoolean("window_mode_check", true);
    }

    /**
     * Whether an unsupported page is announced in a dialog rather than an in-page card: the
     * "old_ver_prompt_dialog" flag of the default store, on unless switched off.
     */
    public static boolean isPromptEnabled() {
        return getBoolean("old_ver_prompt_dialog", true);
    }

    /** The activity shows in a floating small (free-form) window. */
    public static boolean isSmallWindow(android.app.Activity activity) {
        return activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && activity.isInMultiWindowMode()
                && activity.getResources().getConfiguration().toString().contains("freeform");
    }

    /** The activity shares the screen with another one (multi-window, not a small window). */
    public static boolean isSplitScreen(android.app.Activity activity) {
        return activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && activity.isInMultiWindowMode()
                && !isSmallWindow(activity);
    }

    /** Whether full screen may be used in split screen: the "split_screen_full" flag, on unless switched off. */
    public static boolean isSplitFeatureOn() {
        return getBoolean("split_screen_full", true);
    }

    /** Split screen play is supported on large screens (smallest width from 600dp: tablets, unfolded phones). */
    public static boolean isSplitDeviceSupported() {
        Context context = AppContext.getAppContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether sharing is hidden from the player's menus: the "share_hidden" flag of the default store. */
    public static boolean isShareHidden() {
        return getBoolean("share_hidden", false);
    }

    /** The activity shows on a large screen (smallest width from 600dp). */
    public static boolean isLargeScreen(android.app.Activity activity) {
        return activity != null && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the foldable-screen adaptations are on: the "fold_feature" flag, on unless switched off. */
    public static boolean isFoldFeatureOn() {
        return getBoolean("fold_feature", true);
    }

    /** Whether the player leaves room for the system taskbar: the "taskbar_adapt" flag, on unless switched off. */
    public static boolean isTaskbarAdaptOn() {
        return getBoolean("taskbar_adapt", true);
    }

    /**
     * The system taskbar (large screens) shows at the bottom of the activity's window: its
     * tappable-element inset is taller than the navigation bar's gesture strip.
     */
    public static boolean isTaskbarVisible(android.app.Activity activity) {
        if (activity == null || activity.getWindow() == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            return false;
        }
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        int tappableBottom = insets.getInsets(android.view.WindowInsets.Type.tappableElement()).bottom;
        float density = activity.getResources().getDisplayMetrics().density;
        return isSplitDeviceSupported() && tappableBottom > 24 * density;
    }

    /** The activity's window takes the whole width of the display (a top/bottom split). */
    public static boolean isFullWidthSplit(android.app.Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int windowWidth = activity.getWindow().getDecorView().getWidth();
        return windowWidth > 0 && windowWidth >= metrics.widthPixels;
    }

    public static void putString(String namespace, String key, String value) {
        prefs(namespace).edit().putString(key, value).apply();
    }

    public static void putBoolean(String namespace, String key, boolean value) {
        prefs(namespace).edit().putBoolean(key, value).apply();
    }

    public static void remove(String namespace, String key) {
        prefs(namespace).edit().remove(key).apply();
    }

    public static void putStringSet(String namespace, String key, Set<String> values) {
        prefs(namespace).edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public static Set<String> getStringSet(String namespace, String key, Set<String> defValues) {
        return prefs(namespace).getStringSet(key, defValues);
    }

    /** Standalone mode: a local player page (opened to play a file on its own) is open. */
    public static boolean isStandaloneMode() {
        return !app.localplayer.ui.LocalPlayerActivityRegistry.activityRefs.isEmpty();
    }

    /** Whether the activity is one of the open local player pages of standalone mode. */
    public static boolean isStandaloneActivity(android.app.Activity activity) {
        if (activity == null) {
            return false;
        }
        java.lang.ref.WeakReference<android.app.Activity> ref =
                app.localplayer.ui.LocalPlayerActivityRegistry.activityRefs.get(activity.hashCode());
        return ref != null && ref.get() == activity;
    }
}
