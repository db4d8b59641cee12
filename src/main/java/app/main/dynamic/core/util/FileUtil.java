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

    /**
     * The data bindings of a template config: its "dataBinding" array, one entry per bound data
     * id, in order. An entry holds "id" (the data id; "${path}" reads it from the card's data),
     * "key" (optional: the path, through a "[]" list, of the field that holds each element's id),
     * "paths" (the bound data paths), "extra" and "map" (key renames).
     */
    private static com.alibaba.fastjson.JSONArray bindingsOf(Map<String, ?> config) {
        Object value = config == null ? null : config.get("dataBinding");
        return value instanceof com.alibaba.fastjson.JSONArray ? (com.alibaba.fastjson.JSONArray) value : null;
    }

    private static String bindingId(JSONObject entry, JSONObject data) {
        String id = entry.getString("id");
        if (id != null && id.startsWith("${") && id.endsWith("}")) {
            Object value = data == null ? null : app.unic.util.CollectionUtils.readString(data, id.substring(2, id.length() - 1));
            return value == null ? null : String.valueOf(value);
        }
        return id;
    }

    /** The (data id, entry index) of every data binding of config, in order; null without any. */
    public static java.util.ArrayList<android.util.Pair<String, Integer>> getOrderList(Map<String, ?> config, JSONObject data) {
        com.alibaba.fastjson.JSONArray bindings = bindingsOf(config);
        if (bindings == null) {
            return null;
        }
        java.util.ArrayList<android.util.Pair<String, Integer>> orders = new java.util.ArrayList<>();
        for (int i = 0; i < bindings.size(); i++) {
            Object entry = bindings.get(i);
            if (entry instanceof JSONObject) {
                orders.add(new android.util.Pair<>(bindingId((JSONObject) entry, data), i));
            }
        }
        return orders;
    }

    /** The "key" and "paths" of the binding entry at index; null when there is none. */
    public static android.util.Pair<String, com.alibaba.fastjson.JSONArray> getPair(Map<String, ?> config, JSONObject data, String id, Integer index) {
        com.alibaba.fastjson.JSONArray bindings = bindingsOf(config);
        if (bindings == null || index == null || index < 0 || index >= bindings.size()) {
            return null;
        }
        Object entry = bindings.get(index);
        if (!(entry instanceof JSONObject)) {
            return null;
        }
        return new android.util.Pair<>(((JSONObject) entry).getString("key"), ((JSONObject) entry).getJSONArray("paths"));
    }

    /** The section ("extra", "map") of the first binding entry of this data id; null when none. */
    public static JSONObject findConfig(Map<String, ?> config, JSONObject data, String section, String id) {
        com.alibaba.fastjson.JSONArray bindings = bindingsOf(config);
        if (bindings == null || id == null) {
            return null;
        }
        for (int i = 0; i < bindings.size(); i++) {
            Object entry = bindings.get(i);
            if (entry instanceof JSONObject && id.equals(bindingId((JSONObject) entry, data))) {
                return ((JSONObject) entry).getJSONObject(section);
            }
        }
        return null;
    }

    /**
     * Runs a "Service" op on the host page: the like service (code C02) stores the op's "params"
     * (or the op itself) in the page's LikeModule. Without a host, or with another code, nothing
     * runs.
     */
    public static boolean dispatchService(androidx.lifecycle.ViewModelStoreOwner host, Object component, JSONObject op) {
        if (host == null || op == null) {
            return false;
        }
        if (app.core.upgc.common.module.like.LikeModule.CODE_LIKE.equals(op.getString("code"))) {
            JSONObject params = op.getJSONObject("params");
            return of(host).get(app.core.upgc.common.module.like.LikeModule.class)
                    .handle(component, params != null ? params : op, null, null);
        }
        Log.w("FileUtil", "dispatchService: no service for code " + op.getString("code"));
        return false;
    }

    /** The item's card was laid out ahead of time: its value holds a pre-render. */
    public static boolean isPreRendered(Object pageData) {
        return pageData instanceof app.core.arch.item.ComponentItem
                && ((app.core.arch.item.ComponentItem<?>) pageData).getProperty() != null
                && ((app.core.arch.item.ComponentItem<?>) pageData).getProperty().preRenderDTO != null;
    }

    /** A bind of raw page data (not yet a parsed card) is skipped: nothing is drawn or read from it. */
    public static boolean shouldSkip(Object pageData) {
        return isPageDestroyed(pageData);
    }

    /** Moves the accessibility focus to the view (what a screen reader reads next). */
    public static void requestAccessibilityFocus(android.view.View view) {
        if (view != null) {
            view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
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

    /**
     * Opens the feed card's more menu for item (follow, not interested, share ...) over the
     * card's view: "not interested" only when removeCard is set, following only with a listener,
     * which hears of follow changes.
     */
    public static void showMoreDialog(android.view.View renderView, android.view.View target, app.core.arch.item.ComponentItem item,
            boolean removeCard, app.core.dynamic.gaiax.action.MoreActionListener listener) {
        if (renderView == null || item == null) {
            return;
        }
        com.alibaba.vase.v2.content.FeedMoreDialog dialog = new com.alibaba.vase.v2.content.FeedMoreDialog(renderView.getContext());
        dialog.pageItem = item;
        dialog.component = item.getComponent();
        if (item.getProperty() instanceof com.youku.arch.v2.pom.feed.FeedItemValue) {
            dialog.itemValue = (com.youku.arch.v2.pom.feed.FeedItemValue) item.getProperty();
        }
        dialog.showDislike = removeCard;
        dialog.showFollow = listener != null;
        dialog.presenterCallback = listener;
        dialog.show();
    }

    public static void logException(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    /** Templates may be drawn from the engine's cache (remote switch "enableTemplateCache"). */
    public static boolean isCacheEnabled() {
        return !"0".equals(OrangeConfigImpl.a.getConfig(CONFIG, "enableTemplateCache", "1"));
    }

    /**
     * The extra params a template is drawn with: the route config's entries (JSON values only), with
     * the template's data under "templateData".
     */
    public static JSONObject buildParams(JSONObject templateData, Map<String, ?> config) {
        JSONObject params = new JSONObject();
        if (config != null) {
            for (Map.Entry<String, ?> entry : config.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        if (templateData != null) {
            params.put("templateData", templateData);
        }
        return params;
    }
}
