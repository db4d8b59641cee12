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

    public static void setStringConfig(String namespace, String key, String value) {
        putString(namespace, key, value);
    }

    public static String getStringWithDefault(String namespace, String key, String defaultValue) {
        return prefs(namespace).getString(key, defaultValue);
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

    public static void setBoolean(String key, boolean value) {
        defaultPrefs().edit().putBoolean(key, value).apply();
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
}
