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
}
