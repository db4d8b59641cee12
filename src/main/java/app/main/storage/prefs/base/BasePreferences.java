package app.main.storage.prefs.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preference file of one feature: the file is named after the app's package and the suffix the
 * subclass gives.
 */
public abstract class BasePreferences {

    public final PreferencesHelper mPreferencesHelper;

    public BasePreferences(Context context) {
        mPreferencesHelper = new PreferencesHelper(
                context.getSharedPreferences(context.getPackageName() + "_" + getPreferencesSuffix(), Context.MODE_PRIVATE));
    }

    public abstract String getPreferencesSuffix();

    /** Reads and writes the feature's preference file. */
    public static class PreferencesHelper {
        private final SharedPreferences preferences;

        PreferencesHelper(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public SharedPreferences getPreferences() {
            return preferences;
        }

        public SharedPreferences.Editor getEditor() {
            return preferences.edit();
        }

        public int getInt(String key, int defValue) {
            return preferences.getInt(key, defValue);
        }

        public void putInt(String key, int value) {
            preferences.edit().putInt(key, value).apply();
        }
    }
}
