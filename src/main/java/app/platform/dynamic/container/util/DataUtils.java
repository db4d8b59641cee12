package app.platform.dynamic.container.util;

import com.alibaba.fastjson.JSONObject;

/** Reads a dynamic card's data. */
public class DataUtils {
    /** The object under key, or null when absent or not an object. */
    public static JSONObject getJSONObject(JSONObject data, String key) {
        if (data == null || key == null) {
            return null;
        }
        Object value = data.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
