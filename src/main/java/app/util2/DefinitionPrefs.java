package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

/**
 * A named preference file of the app. Writes go through an edit: beginEdit, the puts, then
 * endEdit, which saves them.
 */
public class DefinitionPrefs {
    public final SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public DefinitionPrefs(String name, int mode) {
        this.sharedPreferences = DebugConfig.getAppContext().getSharedPreferences(name, mode);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public synchronized void beginEdit() {
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    /** Puts the value in the open edit, or saves it at once when no edit is open. */
    public synchronized void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    public synchronized void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
        } else {
            sharedPreferences.edit().putLong(key, value).apply();
        }
    }

    public synchronized void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        } else {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    public synchronized void endEdit() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
