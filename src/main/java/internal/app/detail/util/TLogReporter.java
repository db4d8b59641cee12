package internal.app.detail.util;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Detail page data: typed reads from JSON with defaults, and values kept per activity.
 */
public class TLogReporter {

    private static final Map<Activity, TLogReporter> PER_ACTIVITY = new WeakHashMap<>();

    private final Map<String, Object> data = new ConcurrentHashMap<>();

    /** The data store of the activity, created on first use and dropped with the activity. */
    public static synchronized TLogReporter of(Activity activity) {
        TLogReporter store = PER_ACTIVITY.get(activity);
        if (store == null) {
            store = new TLogReporter();
            PER_ACTIVITY.put(activity, store);
        }
        return store;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /** Keeps the value under the key; a null value removes the key. */
    public void putData(String key, Object value) {
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        String value = json.getString(key);
        return value == null ? defaultValue : value;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        try {
            return json.getIntValue(key);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The object under the key, or null when missing or not an object. */
    public static JSONObject getObject(JSONObject json, String key) {
        Object value = json == null ? null : json.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** The array under the key, or null when missing or not an array. */
    public static com.alibaba.fastjson.JSONArray getArray(JSONObject json, String key) {
        Object value = json == null ? null : json.get(key);
        return value instanceof com.alibaba.fastjson.JSONArray ? (com.alibaba.fastjson.JSONArray) value : null;
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        try {
            return json.getBooleanValue(key);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
