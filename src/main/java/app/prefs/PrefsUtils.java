package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in a named private preferences file.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context, name).getString(key, defaultValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        if (context == null) {
            return;
        }
        prefs(context, name).edit().putString(key, value).apply();
    }
}
