package app.sdk.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.stats.StatsReporter;

/**
 * The scene codes of the marketing config: for each scene code the codes it has under each
 * source ("smart", "crm"), read from the remote config, and the event log of the config SDK.
 */
public class CommonParams {

    private static final String TAG = "ZenmeRoSDK-SceneCodeCenter";
    public static final String NAMESPACE = "yk_smart_crm_config";

    /** scene code -> (source -> code of the scene under that source). */
    public static final Map<String, Map<String, String>> sceneCodeMap = new ConcurrentHashMap<>();

    /** Reads the scene codes from the remote config ({"scene": {"smart": "...", "crm": "..."}}). */
    public static void initSceneCodes() {
        String json = OrangeConfigImpl.a.getConfig(NAMESPACE, "sceneCodeMap", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject all = JSON.parseObject(json);
            for (String scene : all.keySet()) {
                JSONObject codes = all.getJSONObject(scene);
                if (codes == null) {
                    continue;
                }
                Map<String, String> bySource = new HashMap<>();
                for (String source : codes.keySet()) {
                    bySource.put(source, codes.getString(source));
                }
                sceneCodeMap.put(scene, bySource);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "bad sceneCodeMap: " + e);
        }
    }

    /** The CRM code of a scene, or null when it has none. */
    public static String getCrmSceneCode(String sceneCode) {
        initSceneCodes();
        Map<String, String> codes = sceneCode == null ? null : sceneCodeMap.get(sceneCode);
        return codes == null ? null : codes.get("crm");
    }

    /** Reports an alarm of the marketing SDK (business key, code, message): logged and sent to the statistics. */
    public static void report(String bizKey, String code, String message) {
        Log.w(TAG, bizKey + " " + code + ": " + message);
        StatsReporter.sendCustomEvent(bizKey, 19999, code, message, null, null);
    }

    public static void reportEvent(String bizKey, String code, String message) {
        report(bizKey, code, message);
    }

    /** Tracks an action the SDK ran, with its parameters as JSON. */
    public static void track(String bizKey, String action, String params) {
        report(bizKey, action, params);
    }

    /** Writes a message of the SDK to the log only. */
    public static void log(String bizKey, String code, String message) {
        Log.i(TAG, bizKey + " " + code + ": " + message);
    }

    /**
     * The configs that carry key (e.g. "limit") of the given type: a limit object with a "type"
     * must name that type (case ignored); a plain limit passes. keepWithoutKey also keeps the
     * configs that have no such key. Entries that are not objects are dropped.
     */
    public static org.json.JSONArray filterConfigs(org.json.JSONArray configs, String key, String type, boolean keepWithoutKey) {
        org.json.JSONArray out = new org.json.JSONArray();
        if (configs == null) {
            return out;
        }
        for (int i = 0; i < configs.length(); i++) {
            org.json.JSONObject config = configs.optJSONObject(i);
            if (config == null) {
                continue;
            }
            if (!config.has(key)) {
                if (keepWithoutKey) {
                    out.put(config);
                }
                continue;
            }
            org.json.JSONObject limit = config.optJSONObject(key);
            String limitType = limit == null ? null : limit.optString("type", null);
            if (limitType == null || TextUtils.isEmpty(type) || limitType.equalsIgnoreCase(type)) {
                out.put(config);
            }
        }
        return out;
    }

    /** The JSON object's entries as a map (values as the JSON object holds them). */
    public static Map<String, Object> toMap(org.json.JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    /** Sends an event of the config SDK to the statistics. */
    public static void logEvent(String event, String message, Object extra) {
        StatsReporter.sendCustomEvent("ZenmeRoSDK", 19999, event, message,
                extra == null ? null : String.valueOf(extra), null);
    }
}
