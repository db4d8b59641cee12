package app.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.context.AppContext;

/**
 * Key-value storage in named shared-preference files of the application.
 */
public class LoginHelper {

    private static SharedPreferences prefs(String name) {
        if (AppContext.application == null) {
            AppContext.initApplication();
        }
        return AppContext.application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static String getString(String name, String key) {
        return prefs(name).getString(key, null);
    }

    public static void putStringSet(String name, String key, Set<String> values) {
        prefs(name).edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    public static Set<String> getStringSet(String name, String key, Set<String> defValues) {
        return prefs(name).getStringSet(key, defValues);
    }
}
