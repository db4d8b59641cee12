package app.api.prefs;

import app.base.api.config.LoginHelper;
import app.core.service.api.util.DeviceUtils;

/**
 * The app's preference stores as the player panels read and write them: a value by store
 * (namespace) and key, kept in the app's preference files (see LoginHelper).
 */
public class SharedPrefs {

    public static boolean getBoolean(String namespace, String key, boolean defaultValue) {
        return LoginHelper.getBoolean(namespace, key, defaultValue);
    }

    public static void putBoolean(String namespace, String key, boolean value) {
        LoginHelper.putBoolean(namespace, key, value);
    }

    public static int getInt(String namespace, String key, int defaultValue) {
        return LoginHelper.getSpInt(namespace, key, defaultValue);
    }

    public static void putInt(String namespace, String key, int value) {
        LoginHelper.putSpInt(namespace, key, value);
    }

    public static void putString(String namespace, String key, String value) {
        LoginHelper.putString(namespace, key, value);
    }

    public static boolean contains(String namespace, String key) {
        return LoginHelper.contains(namespace, key);
    }

    /** A flag of the app's default preference store (e.g. "isAutoPlayNext"). */
    public static boolean getGlobalBoolean(String key, boolean defaultValue) {
        return LoginHelper.getBoolean(key, defaultValue);
    }

    /** The restricted (teenager) mode is on: the player offers fewer functions. */
    public static boolean isRestrictedMode() {
        return DeviceUtils.isRestrictedMode();
    }
}
