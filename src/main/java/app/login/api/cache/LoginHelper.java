package app.login.api.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * Small persistent string store: one preferences file per space.
 */
public class LoginHelper {

    /** Returns the stored value, or null when nothing is stored (or before the app exists). */
    public static String getString(String space, String key) {
        SharedPreferences prefs = prefs(space);
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static void putString(String space, String key, String value) {
        SharedPreferences prefs = prefs(space);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs(String space) {
        Application app = DebugConfig.getApplication();
        return app == null ? null : app.getSharedPreferences(space, Context.MODE_PRIVATE);
    }
}
