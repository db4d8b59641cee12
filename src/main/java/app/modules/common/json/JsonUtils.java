package app.modules.common.json;

import com.alibaba.fastjson.JSONObject;

/**
 * Null-safe JSON reads.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.getString(key);
    }
}
