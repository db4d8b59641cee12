package app.interact.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * Overrides of the interactive engine, read from the remote config namespace
 * "interactive_engine": "engine" (the page engine, "weex" or "h5"), "url" (a page shown instead of
 * a node's own), "properties" (a JSON object, e.g. fitMode) and the other keys (getConfig).
 */
public class EngineConfig {
    private static final String NAMESPACE = "interactive_engine";

    public static String getEngine() {
        return OrangeConfigImpl.a.a(NAMESPACE, "engine", null);
    }

    public static String getUrl() {
        return OrangeConfigImpl.a.a(NAMESPACE, "url", null);
    }

    /** The "properties" object; null when not set or not JSON. */
    public static JSONObject getProperties() {
        String value = OrangeConfigImpl.a.a(NAMESPACE, "properties", null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return JSON.parseObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** All keys of the namespace; null when none are set. */
    public static JSONObject getConfig() {
        Map<String, String> values = OrangeConfigImpl.a.h(NAMESPACE);
        return values == null ? null : new JSONObject(new java.util.HashMap<String, Object>(values));
    }
}
