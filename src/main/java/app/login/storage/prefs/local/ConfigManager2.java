package app.login.storage.prefs.local;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * Local values of the payment module ("pay_config" preferences).
 */
public class ConfigManager2 {

    private static ConfigManager2 instance;
    public final SharedPreferences preferences;
    /** The same store as preferences, under the name the VIP user-info card reads it by. */
    public final SharedPreferences prefs;

    private ConfigManager2(Context context) {
        preferences = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE);
        prefs = preferences;
    }

    public static synchronized ConfigManager2 getInstance() {
        if (instance == null) {
            instance = new ConfigManager2(DebugConfig.getAppContext());
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
