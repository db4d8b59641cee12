package app.core.vip.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads and writes values of the VIP pages' fastjson data by key or by dotted path
 * ("action.report.spmAB"). A path that breaks off reads as null, 0 or false; a write creates the
 * objects on its way.
 */
public class JsonUtil {

    /** The value at the dotted path, or null. */
    public static Object getValue(JSON json, String path) {
        if (!(json instanceof JSONObject) || path == null) {
            return null;
        }
        JSONObject current = (JSONObject) json;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = current.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                return null;
            }
            current = (JSONObject) next;
        }
        return current.get(keys[keys.length - 1]);
    }

    public static String getString(JSON json, String path) {
        Object value = getValue(json, path);
        return value == null ? null : value.toString();
    }

    public static String getString(JSON json, String path, String defaultValue) {
        String value = getString(json, path);
        return value == null ? defaultValue : value;
    }

    public static String optString(JSON json, String path) {
        return getString(json, path);
    }

    public static String getStringField(JSON json, String path) {
        return getString(json, path);
    }

    public static String parseString(JSON json, String path) {
        return getString(json, path);
    }

    public static String getStringByPath(JSON json, String path) {
        return getString(json, path);
    }

    /** Never null: empty when the path breaks off. */
    public static String getStringSafe(JSON json, String path) {
        return getString(json, path, "");
    }

    /** The first non-empty string of the paths, or null. */
    public static String getFirstString(JSON json, String... paths) {
        for (String path : paths) {
            String value = getString(json, path);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static JSONObject getJSONObject(JSON json, String path) {
        Object value = getValue(json, path);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public static JSONObject getJsonObject(JSON json, String path) {
        return getJSONObject(json, path);
    }

    /** The object at path as a map; null when there is none. */
    public static java.util.Map<String, Object> getMap(JSON json, String path) {
        return getJSONObject(json, path);
    }

    public static JSONArray getJSONArray(JSON json, String path) {
        Object value = getValue(json, path);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public static JSONArray getJsonArray(JSON json, String path) {
        return getJSONArray(json, path);
    }

    /** A number, or a numeric string; 0 otherwise. */
    public static long getLong(JSON json, String path) {
        Object value = getValue(json, path);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static int getInt(JSON json, String path) {
        return (int) getLong(json, path);
    }

    public static int getIntValue(JSON json, String path) {
        return getInt(json, path);
    }

    public static int getIntExt(JSON json, String path) {
        return getInt(json, path);
    }

    public static int parseInt(JSON json, String path) {
        return getInt(json, path);
    }

    /** true for a true boolean or the string "true" (any case). */
    public static boolean getBoolean(JSON json, String path) {
        Object value = getValue(json, path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    public static boolean getBooleanField(JSON json, String path) {
        return getBoolean(json, path);
    }

    public static void put(JSONObject json, String key, Object value) {
        if (json != null && key != null) {
            json.put(key, value);
        }
    }

    /** Sets the value at the dotted path, creating the objects on the way; returns json. */
    public static JSONObject putValue(JSONObject json, String path, Object value) {
        if (json == null || path == null) {
            return json;
        }
        JSONObject current = json;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = current.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                next = new JSONObject();
                current.put(keys[i], next);
            }
            current = (JSONObject) next;
        }
        current.put(keys[keys.length - 1], value);
        return json;
    }

    /** Same as putValue: sets the value at the path and returns json (null stays null). */
    public static JSONObject putField(JSONObject json, String path, Object value) {
        return putValue(json, path, value);
    }

    public static JSONObject putStringAndGet(JSONObject json, String path, String value) {
        return putValue(json, path, value);
    }

    public static void putString(JSONObject json, String path, String value) {
        putValue(json, path, value);
    }

    public static void setInt(JSONObject json, String path, int value) {
        putValue(json, path, value);
    }

    public static void setBoolean(JSONObject json, String path, boolean value) {
        putValue(json, path, value);
    }

    /** The parsed object, or null for empty or malformed text. */
    public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObject(String text, Class<T> type) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JSONObject parseJSONObject(String text) {
        return parseObject(text);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return toJSONString(object);
    }

    public static String toJson(Object object) {
        return toJSONString(object);
    }

    /** The object as JSON text for logs; "null" for null. */
    public static String dump(Object object) {
        return toJSONString(object);
    }

    /** Logs the object as JSON text (debug builds call it for the requests they build). */
    public static void debugPrint(Object object) {
        android.util.Log.d("VipJsonUtil", dump(object));
    }

    /** Debug builds: the debug center's device key and gray flag go into a request's caller params. */
    public static void addDebugInfo(java.util.Map<String, Object> params) {
        if (params == null) {
            return;
        }
        String device = app.core.base.common.debug.ToastUtil2.getDebugDevice(null);
        if (!TextUtils.isEmpty(device)) {
            params.put("debug_device", device);
        }
        params.put("gray_flag", app.core.base.common.debug.ToastUtil2.getGrayFlag(0));
    }

    /** Debug builds: the debug center's device key goes into a request's data params. */
    public static void addDebugParams(java.util.Map<String, Object> request) {
        if (request == null) {
            return;
        }
        String device = app.core.base.common.debug.ToastUtil2.getDebugDevice(null);
        if (!TextUtils.isEmpty(device)) {
            request.put("debug_device", device);
        }
    }

    /** Logs a request's values as JSON (debug builds call it before sending). */
    public static void logRequest(Object request) {
        android.util.Log.d("VipRequest", String.valueOf(toJson(request)));
    }
}
