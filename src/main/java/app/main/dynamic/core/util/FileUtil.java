package app.main.dynamic.core.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.upgc.dynamic.gaiax.config.model.extend.Hightlight;

import java.util.HashMap;
import java.util.Map;

import app.stats.StatsReporter;

/**
 * Helpers of the dynamic (template) pages: typed reads from JSON, merging data in place, the
 * remote switches of the template scripts, and reports of highlights.
 */
public class FileUtil {

    private static final String TAG = "DynamicPage";
    private static final String CONFIG = "dynamic_template_config";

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

    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.getString(key);
    }

    /** The object under key, or null when there is none or it is not an object. */
    public static JSONObject getJsonObject(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        return null;
    }

    public static JSONObject getChildObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    /** Puts source's entries into target, keeping target the same object; nested objects merge too. */
    public static void mergeJson(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object old = target.get(entry.getKey());
            if (old instanceof JSONObject && entry.getValue() instanceof JSONObject) {
                mergeJson((JSONObject) old, (JSONObject) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The view models of owner (a page or an activity), made on first use and kept while owner lives. */
    public static androidx.lifecycle.ViewModelProvider of(androidx.lifecycle.ViewModelStoreOwner owner) {
        return new androidx.lifecycle.ViewModelProvider(owner);
    }

    /**
     * Like mergeJson, and tells whether target changed: true when some value of source was not
     * already equal in target.
     */
    public static boolean mergeData(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return false;
        }
        boolean changed = false;
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object old = target.get(entry.getKey());
            if (old instanceof JSONObject && entry.getValue() instanceof JSONObject) {
                changed |= mergeData((JSONObject) old, (JSONObject) entry.getValue());
            } else if (old == null ? entry.getValue() != null : !old.equals(entry.getValue())) {
                target.put(entry.getKey(), entry.getValue());
                changed = true;
            }
        }
        return changed;
    }

    /** Page data that arrived as a raw node. */
    public static boolean isPageDestroyed(Object pageData) {
        return pageData instanceof app.core.engine.data.node.item.RawPageData;
    }

    /** Adds the activity's start parameters to the template data as "activityData". */
    public static void applyActivityData(JSONObject templateData, Activity activity) {
        if (templateData == null || activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        JSONObject activityData = new JSONObject();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    activityData.put(key, value);
                }
            }
        }
        if (intent != null && intent.getData() != null) {
            activityData.put("url", intent.getData().toString());
        }
        templateData.put("activityData", activityData);
    }

    /** Template scripts are switched off remotely. */
    public static boolean isStopUseJs() {
        return "1".equals(OrangeConfigImpl.a.getConfig(CONFIG, "stopUseJs", "0"));
    }

    /** No new template scripts are downloaded. */
    public static boolean isCloseJsDownload() {
        return "1".equals(OrangeConfigImpl.a.getConfig(CONFIG, "closeJsDownload", "0"));
    }

    /** Reports the click on a highlight with the report parameters of its action. */
    public static void reportHighlight(Hightlight light, JSONObject data) {
        JSONObject report = light == null || light.action == null ? null : light.action.getJSONObject("report");
        if (report == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        for (Map.Entry<String, Object> entry : report.entrySet()) {
            if (entry.getValue() != null) {
                args.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        StatsReporter.reportClick(report.getString("pageName"), report.getString("arg1"), args);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
