package app.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/** One-off flags of the comment cards (e.g. the share tip was shown), kept across launches. */
public class JsonUtils {
    public static final String PREFS = "planet_card_flags";

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
