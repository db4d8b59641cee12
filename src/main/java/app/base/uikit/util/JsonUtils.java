package app.base.uikit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.context.AppContext;

/** Text values (often JSON) kept in the app's default preference store. */
public final class JsonUtils {
    private JsonUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The value of the key, or def when it is missing, of another type or there is no app context. */
    public static String getStringPref(String key, String def) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return def;
        }
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putStringPref(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
