package core.app.usercenter.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * The user centre's own preferences (file "usercenter_prefs"): the cards keep their small state
 * here (the download card's last state priority, the time of the last tap on the downloads).
 */
public class AppContextHolder {
    public static final String PREFS_NAME = "usercenter_prefs";

    public static SharedPreferences preferences = open();
    public static SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();

    private static SharedPreferences open() {
        Context context = DebugConfig.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored time or number; 0 when unset. */
    public static long getLong(String key) {
        return preferences == null ? 0L : preferences.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }
}
