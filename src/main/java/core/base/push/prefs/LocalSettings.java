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

    /** The stored count, 0 when none. */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /** Stores a Boolean, Long, Integer or String value under its own type; null removes the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
