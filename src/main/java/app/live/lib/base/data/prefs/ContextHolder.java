package app.live.lib.base.data.prefs;

import android.content.Context;

import com.youku.live.dsl.Dsl;

/**
 * Key-value storage of the live room in named preference files of the app context.
 */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    /** The app context the preference files live in; null until the live library has one. */
    public Context context;

    public static ContextHolder getInstance() {
        if (INSTANCE.context == null) {
            INSTANCE.context = Dsl.getContext();
        }
        return INSTANCE;
    }

    public void putBoolean(String fileName, String key, boolean value) {
        Context context = Dsl.getContext();
        if (context != null) {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    public void putString(String fileName, String key, String value) {
        Context context = Dsl.getContext();
        if (context != null) {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public String getString(String fileName, String key, String defValue) {
        Context context = Dsl.getContext();
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public boolean getBoolean(String fileName, String key, boolean defValue) {
        Context context = Dsl.getContext();
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
