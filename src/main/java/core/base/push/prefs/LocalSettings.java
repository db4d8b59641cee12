package core.base.push.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The push module's local settings ("push_local_settings" preferences): flags and times that
 * must survive a restart, such as the scheduled local push time.
 */
public class LocalSettings {
    private static final LocalSettings INSTANCE = new LocalSettings();

    public static LocalSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("push_local_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored time, 0 when none. */
    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
