package app.middleware.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * Boolean user settings kept in named shared-preference files; a setting never written reads true.
 */
public class LoginHelper {

    private static SharedPreferences prefs(String name) {
        if (AppContext.application == null) {
            AppContext.initApplication();
        }
        return AppContext.application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getSettingBoolean(String name, String key) {
        return prefs(name).getBoolean(key, true);
    }

    public static void setSettingBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }
}
