package app.youku.config.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/** Values kept in the app's preference files, by file name and key. */
public class PreferenceStore {

    private static SharedPreferences prefs(String file) {
        return AppContext.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static float getFloat(String file, String key, float defaultValue) {
        return prefs(file).getFloat(key, defaultValue);
    }

    public static void putFloat(String file, String key, float value) {
        prefs(file).edit().putFloat(key, value).apply();
    }

    /** False when the key was never set. */
    public static boolean getBoolean(String file, String key) {
        return prefs(file).getBoolean(key, false);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /** Whether a show can be reserved from the multi-screen cards (on unless switched off). */
    public static boolean isReserveEnabled() {
        return prefs("multi_screen").getBoolean("reserve_enabled", true);
    }
}
