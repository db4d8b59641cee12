package app.core.settings.push;

import android.content.Context;

/**
 * The user's push switch from the welcome and interrupt pages; the login listener sends it to the
 * push service with the next login.
 */
public class PushSettings {
    public static final String PREFS = "welcome_settings_push_switch";
    public static final String KEY = "welcome_settings_push";

    public static void setPushEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
