package app.download.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The offline-download preferences (the "download_settings" file that also keeps the chosen
 * storage): the mobile-data switch, the preferred cache quality and language, and the manager's
 * bookkeeping values.
 */
public class SpHelper {
    public static final String PREFS = "download_settings";
    /** The quality new downloads take when the request leaves it to the preference. */
    public static final String KEY_CACHE_QUALITY = "cachepreferquality";

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The preferred cache quality (an index of the download qualities), 0 when none was chosen. */
    public static int getCacheQuality() {
        return getInt(KEY_CACHE_QUALITY, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
