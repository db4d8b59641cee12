package core.modules.storage.shared.prefs.wrapper;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * The application's preference files: reads of a value stored under another type give the default
 * (when safe) instead of failing the caller.
 */
public class SharedPreferencesWrapper implements SharedPreferences {
    private final SharedPreferences base;
    private final boolean safe;
    private final String name;

    public SharedPreferencesWrapper(SharedPreferences base, boolean safe, String name) {
        this.base = base;
        this.safe = safe;
        this.name = name;
    }

    private <T> T fail(RuntimeException e, String key, T defValue) {
        if (!safe) {
            throw e;
        }
        Log.e("SpWrapper", "bad value " + name + "/" + key, e);
        return defValue;
    }

    @Override
    public Map<String, ?> getAll() {
        return base.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        try {
            return base.getString(key, defValue);
        } catch (ClassCastException e) {
            return fail(e, key, defValue);
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        try {
            return base.getStringSet(key, defValues);
        } catch (ClassCastException e) {
            return fail(e, key, defValues);
        }
    }

    @Override
    public int getInt(String key, int defValue) {
        try {
            return base.getInt(key, defValue);
        } catch (ClassCastException e) {
            return fail(e, key, defValue);
        }
    }

    @Override
    public long getLong(String key, long defValue) {
        try {
            return base.getLong(key, defValue);
        } catch (ClassCastException e) {
            return fail(e, key, defValue);
        }
    }

    @Override
    public float getFloat(String key, float defValue) {
        try {
            return base.getFloat(key, defValue);
        } catch (ClassCastException e) {
            return fail(e, key, defValue);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return base.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return fail(e, key, defValue);
        }
    }

    @Override
    public boolean contains(String key) {
        return base.contains(key);
    }

    @Override
    public Editor edit() {
        return base.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        base.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        base.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
