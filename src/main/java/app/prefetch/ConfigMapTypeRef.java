/*
 * Captures the HashMap<String, JSONObject> type for fastjson; the manager argument is ignored.
 */
package app.prefetch;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class ConfigMapTypeRef extends TypeReference<HashMap<String, JSONObject>> {
    public ConfigMapTypeRef(PrefetchConfigManager manager) {
    }
}
