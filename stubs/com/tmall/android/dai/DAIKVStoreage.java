// Stand-in for the on-device AI SDK's key-value store (com.tmall.android.dai): keeps the values
// in this app's preferences, one file per namespace ("dai_kv" for the default "").
package com.tmall.android.dai;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;

public class DAIKVStoreage {

    private static SharedPreferences prefs(String namespace) {
        Context context = DebugConfig.getAppContext();
        String name = namespace == null || namespace.isEmpty() ? "dai_kv" : "dai_kv_" + namespace;
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores value under key; a null value removes it. Returns whether it was stored. */
    public static boolean put(String namespace, String key, String value) {
        SharedPreferences prefs = prefs(namespace);
        if (prefs == null || key == null) {
            return false;
        }
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
        return true;
    }

    /** The value under key, null when none. */
    public static String getValue(String namespace, String key) {
        SharedPreferences prefs = prefs(namespace);
        return prefs == null || key == null ? null : prefs.getString(key, null);
    }
}
