package core.data.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe reads of nested JSON: a missing object or array (or a value of another type) reads as
 * an empty one, so callers can walk down several levels without checks.
 */
public class JsonHelper {

    public static JSONObject getJsonObject(JSONObject json, String key) {
        Object value = json != null && key != null ? json.get(key) : null;
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        Object value = json != null && key != null ? json.get(key) : null;
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }
}
