package app.core.platform.api.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.debug.api.config.DebugConfig;

/**
 * Remote switches read from the config service by namespace and key: a key that was never
 * delivered answers the caller's default. While a page has called init, lookups are remembered
 * until clearCache so the page sees one consistent set of values.
 */
public class RemoteConfig {

    /** Namespace of the app-wide style switches. */
    public static final String STYLE_NAMESPACE = "app_style_config";

    private static final Map<String, String> pageCache = new ConcurrentHashMap<>();
    private static volatile boolean caching;

    /** Starts remembering lookups for the page. */
    public static void init(Activity activity) {
        pageCache.clear();
        caching = activity != null;
    }

    public static void clearCache() {
        caching = false;
        pageCache.clear();
    }

    /** Reads the style switches ahead of the first page, into the page cache while one is kept. */
    public static void preload() {
        Map<String, String> configs = OrangeConfigImpl.instance.getConfigs(STYLE_NAMESPACE);
        if (configs == null || !caching) {
            return;
        }
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                pageCache.put(STYLE_NAMESPACE + "/" + entry.getKey(), entry.getValue());
            }
        }
    }

    public static String getConfig(String namespace, String key, String defaultValue) {
        if (namespace == null || key == null) {
            return defaultValue;
        }
        String cacheKey = namespace + "/" + key;
        if (caching) {
            String cached = pageCache.get(cacheKey);
            if (cached != null) {
                return cached;
            }
        }
        String value = OrangeConfigImpl.instance.getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        if (caching) {
            pageCache.put(cacheKey, value);
        }
        return value;
    }

    public static String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    public static String getConfigValue(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    public static String getRemoteConfig(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    public static int getInt(String namespace, String key, int defaultValue) {
        String value = getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getIntConfig(String namespace, String key, int defaultValue) {
        return getInt(namespace, key, defaultValue);
    }

    /** "true"/"1" are true, "false"/"0" false; a missing or other value gives the default. */
    public static boolean getBoolean(String namespace, String key, boolean defaultValue) {
        String value = getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    /** The delivered string, or the given default object itself when nothing was delivered. */
    public static Object getObjectConfig(String namespace, String key, Object defaultValue) {
        String value = getConfig(namespace, key, null);
        return value == null ? defaultValue : value;
    }

    /**
     * Every value of the namespace; whole numbers come back as Integer, anything else as the
     * delivered string. Null when nothing was delivered for it.
     */
    public static Map<String, Object> getConfig(String namespace) {
        Map<String, String> configs = OrangeConfigImpl.instance.getConfigs(namespace);
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            String value = entry.getValue();
            Object converted = value;
            if (value != null) {
                try {
                    converted = Integer.valueOf(value.trim());
                } catch (NumberFormatException ignored) {
                    converted = value;
                }
            }
            result.put(entry.getKey(), converted);
        }
        return result;
    }

    /** The cast (DLNA) entry shows only while a device is connected ("player_switch" / "dlna_entry_limited"). */
    public static boolean isDlnaEntryLimited() {
        return getBoolean("player_switch", "dlna_entry_limited", false);
    }

    /** The cast (DLNA) entry is switched off ("player_switch" / "dlna_entry_off"). */
    public static boolean isDlnaEntryOff() {
        return getBoolean("player_switch", "dlna_entry_off", false);
    }

    private static boolean isOn(String key) {
        return "1".equals(getConfig(STYLE_NAMESPACE, key, "0")) || "true".equals(getConfig(STYLE_NAMESPACE, key, "0"));
    }

    /** The app is showing its night (dark) theme. */
    public static boolean isDarkMode() {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The status bar keeps dark icons. */
    public static boolean isDarkStatusBar() {
        return isOn("dark_status_bar");
    }

    /** Cards are drawn without shadows. */
    public static boolean isShadowDisabled() {
        return isOn("disable_shadow");
    }

    /** Cards are drawn flat. */
    public static boolean isFlatStyle() {
        return isOn("flat_style");
    }

    public static boolean isNewStyleEnabled() {
        return isOn("new_style");
    }

    /** The page parts listening for config events, held weakly so a closed page can go. */
    private static final Map<Object, Boolean> listeners = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Object, Boolean>());

    /** Registers a page part (such as the detail page's tab layout) that listens for config events. */
    public static void register(Object listener) {
        if (listener != null) {
            listeners.put(listener, Boolean.TRUE);
        }
    }

    /**
     * Opens the comment (planet) page that params' "withUrl" link names, passing the params' other
     * entries (the spm) as extras; nothing without a link or an app context.
     */
    public static void openPlanetPage(Map<String, Object> params) {
        Object url = params != null ? params.get("withUrl") : null;
        Context context = DebugConfig.getAppContext();
        if (url == null || context == null) {
            return;
        }
        android.os.Bundle extras = new android.os.Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!"withUrl".equals(entry.getKey()) && entry.getValue() != null) {
                extras.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        new com.taobao.android.nav.Nav(context).b(android.content.Intent.FLAG_ACTIVITY_NEW_TASK).withExtras(extras)
                .toUri(String.valueOf(url));
    }

    /** The dark-mode setting is offered (the system has a night mode from Android 10 on). */
    public static boolean isDarkModeSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && getBoolean("app_style_config", "dark_mode_setting", true);
    }

    /** The dark-mode row's state text: following the system, on or off (as DarkModeSwitchActivity stores it). */
    public static String getDarkModeTips() {
        if (app.core.common.api.account.LoginHelper.getBoolean("darkmode_follow_system", "follow", true)) {
            return "跟随系统";
        }
        return app.core.common.api.account.LoginHelper.getBoolean("darkmode_follow_system", "isDarkMode", false) ? "已开启" : "已关闭";
    }
}
