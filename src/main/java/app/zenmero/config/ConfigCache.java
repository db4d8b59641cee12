/*
 * Keeps one shared map from scene code to the last fetched config JSON, and the success/failure
 * listener interface that fetch callbacks report to.
 */
package app.zenmero.config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigCache {
    /**
     * 按场景标识缓存的 CRM 配置
     */
    public static final Map<String, JSONObject> cache = new HashMap<>();

    public interface ConfigListener {
        void onSuccess(JSONObject result);

        void onFailed(String errorMsg);
    }

}
