package com.youku.live.dsl.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.live.dsl.Dsl;

/**
 * Local config kept on the device: each namespace is a preferences file of the same name.
 */
public class IConfigImp implements IConfig {

    private SharedPreferences prefs(String namespace) {
        Context context = Dsl.getContext();
        if (context == null || namespace == null) {
            return null;
        }
        return context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String namespace, String key, String defaultValue) {
        SharedPreferences prefs = prefs(namespace);
        if (prefs == null || key == null) {
            return defaultValue;
        }
        Object value = prefs.getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    @Override
    public boolean getBoolean(String namespace, String key, boolean defaultValue) {
        String value = getString(namespace, key, null);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    @Override
    public int getInt(String namespace, String key, int defaultValue) {
        String value = getString(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
