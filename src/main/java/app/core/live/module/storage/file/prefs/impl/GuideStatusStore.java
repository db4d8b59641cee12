package app.core.live.module.storage.file.prefs.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a guide of the live room was shown, kept in the preferences file named by the store.
 * Values are booleans, strings, ints or longs; getValue gives the default for a missing key or
 * when there is no context.
 */
public class GuideStatusStore {

    public final SharedPreferences preferences;

    public GuideStatusStore(Context context, String name) {
        this.preferences = context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Object getValue(String key, Object defValue) {
        if (preferences == null || !preferences.contains(key)) {
            return defValue;
        }
        Object value = preferences.getAll().get(key);
        return value == null ? defValue : value;
    }

    public void setValue(String key, Object value) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
