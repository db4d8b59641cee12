package app.service.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The app's own small key-value store (one preference file): switches and values that search and
 * its debug page keep across launches, such as the AI search bucket and the signed-in uid.
 */
public class ToastUtil2 {

    private static final String PREFS = "youku_common_prefs";

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored string, or "" while never set. */
    public static String getString(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString(key, "");
    }

    /** The stored string, or defValue while never set. */
    public static String getConfigString(String key, String defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /** The stored number, or defValue while never set. */
    public static int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    /** The app's ttid (its channel id). */
    public static String getTtid() {
        return app.core.service.api.config.DebugConfig.getTtid();
    }
}
