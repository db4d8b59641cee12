// Stand-in for the Tencent key-value store (com.tencent.mmkv), not run natively here: each store keeps its values in
// SharedPreferences named "mmkv_<id>".
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;

public class MMKV {
    /** How often each recover strategy was used. */
    public static final EnumMap<MMKVRecoverStrategic, Integer> a = new EnumMap<>(MMKVRecoverStrategic.class);
    private static volatile Context context;
    private static volatile String rootDir;

    private final SharedPreferences prefs;

    /** Hears store errors and logs; all methods are optional. */
    public interface a_2 {
    }

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Sets the store up under rootDir. */
    public static String n(String root, String tmpDir, a_2 handler, MMKVLogLevel level) {
        rootDir = root;
        if (context == null) {
            context = currentApplication();
        }
        return root;
    }

    /** Sets the store up in the app's files. */
    public static String v(Context ctx) {
        context = ctx.getApplicationContext();
        rootDir = ctx.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    /** The default store. */
    public static MMKV m() {
        return mmkvWithID("default");
    }

    public static MMKV w(String id) {
        return mmkvWithID(id);
    }

    public static MMKV mmkvWithID(String id) {
        Context ctx = context != null ? context : currentApplication();
        if (ctx == null) {
            throw new IllegalStateException("MMKV is not set up");
        }
        return new MMKV(ctx.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    /** Reads a string. */
    public String k(String key) {
        return decodeString(key);
    }

    /** Reads a string with a default. */
    public String l(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Writes a string. */
    public boolean r(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    /** Reads an int. */
    public int h(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /** Writes an int. */
    public boolean p(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    /** Writes a long. */
    public boolean q(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }
}
