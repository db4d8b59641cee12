/*
 * Wraps one SharedPreferences file, with instances cached by name in a static map. getInstance
 * creates the single private-mode instance under the class lock, re-checking the map so that
 * concurrent first calls share one object. Writes choose a blocking commit or an asynchronous
 * apply per call.
 */
package homebottomnav.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * 配置属性辅助工具类
 *
 */
public final class SpUtils {

    /**
     * Public so callers such as BottomNavManager can call contains and getString on it directly.
     */
    public SharedPreferences prefs;
    public final static Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    /**
     * Needs DebugConfig to return the application already, or the preferences cannot be opened.
     */
    public SpUtils(String name, int mode) {
        prefs = DebugConfig.getApplication().getSharedPreferences(name, mode);
    }

    public static SpUtils getInstance() {
        SpUtils instance = null;
        String key = "YOUKU_SPUTILS_DATA";
        // The map is read without the lock first, and the lock is taken only when the entry is
        // missing, followed by a second check.
        if ((instance = instances.get(key)) == null) {
            synchronized (SpUtils.class) {
                if ((instance = instances.get(key)) == null) {
                    instance = new SpUtils(key, Context.MODE_PRIVATE);
                    instances.put(key, instance);
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defaultv) {
        return prefs.getInt(key, defaultv);
    }

    public long getLong(String key, long defaultv) {
        return prefs.getLong(key, defaultv);
    }

    /**
     * int and long writes are always asynchronous (apply). Only string, boolean and
     * remove offer a blocking commit.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * commit=true blocks until the value is written to disk; false writes asynchronously (apply).
     */
    public void putString3(String key, String value, boolean commit) {
        if (commit) {
            //同步写入
            prefs.edit().putString(key, value).commit();
        } else {
            //异步写入
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putBoolean2(String key, boolean value, boolean commit) {
        if (commit) {
            //同步写入
            prefs.edit().putBoolean(key, value).commit();
        } else {
            //异步写入
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * BottomNavManager removes the records of a vanished pendant with a blocking commit and resets
     * a changed pendant's counters with apply.
     */
    public void remove2(String key, boolean commit) {
        if (commit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }
}
