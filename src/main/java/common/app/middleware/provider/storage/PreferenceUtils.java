package common.app.middleware.provider.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.context.AppContext;

/**
 * Values kept in SharedPreferences: in the app's default file, or in the named file.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(String name) {
        Context context = AppContext.getAppContext();
        return name == null ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(null).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }
}
