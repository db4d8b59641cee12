package app.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.unic.util.CollectionUtils;

/**
 * The comment input's preferences file ("planet_input_prefs") of the application: null before the
 * application context is known.
 */
public class JsonUtils {
    public static final String PREFS_NAME = "planet_input_prefs";

    public static SharedPreferences getPreferences() {
        Context context = CollectionUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The value stored under key, or defaultValue. */
    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
