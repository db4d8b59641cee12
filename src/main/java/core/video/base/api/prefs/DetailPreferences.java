package core.video.base.api.prefs;

import android.content.SharedPreferences;

import app.base.api.config.LoginHelper;

/**
 * The detail page's small stores: one SharedPreferences file per namespace, holding strings.
 */
public class DetailPreferences {

    public static String getString(String namespace, String key, String defaultValue) {
        return LoginHelper.getString(namespace, key, defaultValue);
    }

    public static void putString(String namespace, String key, String value) {
        LoginHelper.prefs(namespace).edit().putString(key, value).apply();
    }

    /** The keys stored in the namespace (an empty array when there are none). */
    public static String[] getKeys(String namespace) {
        SharedPreferences prefs = LoginHelper.prefs(namespace);
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    public static void remove(String namespace, String key) {
        LoginHelper.prefs(namespace).edit().remove(key).apply();
    }
}
