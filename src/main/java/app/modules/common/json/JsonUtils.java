package app.modules.common.json;

import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe JSON reads.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.getString(key);
    }

    /** The value, or defValue when the key is missing or the object is null. */
    public static String getString(JSONObject json, String key, String defValue) {
        String value = getString(json, key);
        return value == null ? defValue : value;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.getJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return getJSONObject(json, key);
    }

    public static com.alibaba.fastjson.JSONArray getJSONArray(JSONObject json, String key) {
        return json == null ? null : json.getJSONArray(key);
    }

    /** The boolean under key ("true"/"1" count as true), defValue when missing or not a boolean. */
    public static boolean getBoolean(JSONObject json, String key, boolean defValue) {
        if (json == null || key == null || !json.containsKey(key)) {
            return defValue;
        }
        try {
            Boolean value = json.getBoolean(key);
            return value != null ? value : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    /** The number, or defValue when the key is missing, the object is null or the value is no number. */
    public static int getInt(JSONObject json, String key, int defValue) {
        try {
            Integer value = json == null ? null : json.getInteger(key);
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    /** The object as JSON: a JSONObject as it is, another object by its fields; null for null or a non-object. */
    public static JSONObject toJsonObject(Object object) {
        if (object == null || object instanceof JSONObject) {
            return (JSONObject) object;
        }
        Object json = com.alibaba.fastjson.JSON.toJSON(object);
        return json instanceof JSONObject ? (JSONObject) json : null;
    }
}
