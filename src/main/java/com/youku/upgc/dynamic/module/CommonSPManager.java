package com.youku.upgc.dynamic.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/** The dynamic cards' small key-value store, kept in shared preferences. */
public class CommonSPManager {

    public static final CommonSPManager INSTANCE = new CommonSPManager();

    private SharedPreferences preferences;

    private SharedPreferences prefs() {
        if (preferences == null) {
            preferences = AppContext.getAppContext().getSharedPreferences("yk_dynamic_common_sp", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
