package app.player.cellular.config;

import android.content.Context;

import app.core.context.holder.AppContextHolder;

/**
 * The user's choice to see the cellular-data toast, read once per process (on by default).
 */
public class ToastUserPrefs {

    public static final String PREFS = "player_freeflow";
    public static final String KEY = "cellular_toast_enabled";

    public static boolean toastEnabled = read();

    private static boolean read() {
        Context context = AppContextHolder.context;
        return context == null || context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
        Context context = AppContextHolder.context;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
        }
    }
}
