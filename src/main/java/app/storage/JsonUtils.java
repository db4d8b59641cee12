package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/** Text values (JSON) kept across launches, by key. */
public class JsonUtils {

    private static final String PREFS = "app_json_store";

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** The same as saveString. */
    public static void putString(String key, String value) {
        saveString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }
}
