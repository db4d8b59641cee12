package app.core.data.path;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads values out of nested JSON by a dotted path such as "action.value".
 */
public class JsonHelper {

    /** The string at the path, or null when the path does not lead to a value. */
    public static String getStringByPath(JSONObject json, String path) {
        if (json == null || path == null) {
            return null;
        }
        String[] keys = path.split("\\.");
        JSONObject current = json;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = current.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                return null;
            }
            current = (JSONObject) next;
        }
        return current.getString(keys[keys.length - 1]);
    }
}
