package app.common.settings.store;

import android.content.Context;
import android.preference.PreferenceManager;

import app.core.context.holder.AppContextHolder;

/**
 * Reads the user's settings from the app's default preferences.
 */
public class PrefsUtils {

    /** The stored setting, or defaultValue when unset, of another type, or before the app is up. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return defaultValue;
        }
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** Stores value under key in context's default preferences (nothing without a context). */
    public static void putValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /** The text stored under key, or defaultValue when unset, of another type, or without a context. */
    public static String getValue(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** Stores value under key in the named preferences file of the app (nothing without a context). */
    public static void putString(Context context, String file, String key, String value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The text stored under key in the named preferences file, or defaultValue when unset or without a context. */
    public static String getString(Context context, String file, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
