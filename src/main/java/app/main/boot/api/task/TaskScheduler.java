package app.main.boot.api.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The launch switches (e.g. PLAYER_REMOTE) kept in the "boot_flags" preferences.
 */
public class TaskScheduler {
    public static final String PREFS = "boot_flags";

    /** The switch under key, def when it is unset or no context is ready. */
    public static Boolean getFlag(String key, Boolean def) {
        Context context = AppContext.appContext;
        if (context == null || key == null) {
            return def;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(key)) {
            return def;
        }
        return prefs.getBoolean(key, def != null && def);
    }
}
