package app.foundation.config;

import app.core.service.api.util.DeviceUtils;

/**
 * The preference stores the "more" panel plugin keeps its tip counts and auto-PiP choices in, by
 * store (namespace) and key (see app.base.api.config.LoginHelper).
 */
public class LoginHelper {

    /** The restricted (teenager) mode takes some functions (listening, AI lab, PiP) away. */
    public static boolean isFuncRestricted() {
        return DeviceUtils.isRestrictedMode();
    }

    public static int getIntPref(String namespace, String key, int defaultValue) {
        return app.base.api.config.LoginHelper.getSpInt(namespace, key, defaultValue);
    }

    public static void putIntPref(String namespace, String key, int value) {
        app.base.api.config.LoginHelper.putSpInt(namespace, key, value);
    }

    public static boolean getBooleanPref(String namespace, String key, boolean defaultValue) {
        return app.base.api.config.LoginHelper.getBooleanOrDefault(namespace, key, defaultValue);
    }

    public static void putBooleanPref(String namespace, String key, boolean value) {
        app.base.api.config.LoginHelper.putBoolean(namespace, key, value);
    }

    /** A flag of the store; false until it is set. */
    public static boolean getPrefFlag(String namespace, String key) {
        return app.base.api.config.LoginHelper.getBoolean(namespace, key, false);
    }

    /** Same as getPrefFlag: the switch is on only once it was stored as on. */
    public static boolean isPrefEnabled(String namespace, String key) {
        return app.base.api.config.LoginHelper.getBoolean(namespace, key, false);
    }

    /** A time (ms) of the store; 0 when none was stored. */
    public static long getLongPref(String namespace, String key) {
        return app.base.api.config.LoginHelper.getLong(namespace, key, 0L);
    }

    /** A flag of the app's default preference store (e.g. "isAutoPlayNext"). */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return app.base.api.config.LoginHelper.getBoolean(key, defaultValue);
    }
}
