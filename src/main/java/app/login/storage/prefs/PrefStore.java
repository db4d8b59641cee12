package app.login.storage.prefs;

import android.content.Context;

/**
 * The player debug ("egg") page's settings, kept in the "eggDialog" preferences that the player
 * reads in every process (such as the UPS mock switch); a missing value reads as "".
 */
public class PrefStore {
    public static final String PREFS = "eggDialog";

    @SuppressWarnings("deprecation")
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getString(key, "");
    }

    @SuppressWarnings("deprecation")
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
    }
}
