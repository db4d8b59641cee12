package velsaro.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Switches and values of the on-device behaviour tracking, read from the remote config namespace
 * "velsaro_config"; a key that is absent gives the caller's default.
 */
public class VelsaRoConfig {
    public static final String NAMESPACE = "velsaro_config";

    public static volatile boolean initialized;
    /** The "topicUrlMap" config text last parsed, and its parsed rules. */
    public static volatile String topicUrlMapRaw;
    public static volatile com.alibaba.fastjson.JSONArray topicUrlMapCache;

    /** Loads the namespace once, so its values are at hand, and marks the config ready. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        OrangeConfigImpl.instance.getConfigs(NAMESPACE);
        enable = getBoolean("enableExposeArea", true);
        initialized = true;
    }

    public static String getString(String key, String defValue) {
        try {
            String value = OrangeConfigImpl.a.a(NAMESPACE, key, null);
            return value != null ? value : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    /** "true"/"false" (any case); anything else gives the default. */
    public static boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defValue;
    }

    /** Tasks read the trigger's user-action node (the newer node model); on by default. */
    public static boolean isUserActionEnabled() {
        return getBoolean("enableUserAction", true);
    }

    /** Tasks read the trigger's base node when the user-action node is off; on by default. */
    public static boolean isBaseNodeEnabled() {
        return getBoolean("enableBaseNode", true);
    }

    /** Whether exposures measure their visible area and position (read by init()); on by default. */
    public static volatile boolean enable = true;

    /** The user-action track's master switch, on by default; reading it initialises the config. */
    public static boolean isActive() {
        if (!initialized) {
            init();
        }
        return getBoolean("enableTrack", true);
    }

    public static boolean isEnabled() {
        return isActive();
    }

    /** The base (request) node path of the track: the same switch as isBaseNodeEnabled. */
    public static boolean isRequestEnabled() {
        return isBaseNodeEnabled();
    }

    public static boolean isUserNodeEnabled() {
        return isUserActionEnabled();
    }

    /** A whole number; anything else gives the default. */
    public static int getInt(String key, int defValue) {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
