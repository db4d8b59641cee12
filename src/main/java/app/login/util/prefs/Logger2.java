package app.login.util.prefs;

import android.content.Context;

/**
 * The analytics debug settings ("analytics_settings" preferences); a missing value reads as "".
 */
public class Logger2 {
    private static final String PREFS = "analytics_settings";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
