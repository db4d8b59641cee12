/*
 * Base for parsers that turn a StyleToken into a typed value. It holds the tokens StyleConfig
 * assigns and a per-token cache of parsed results. getValue loads StyleConfig lazily, then parses
 * each token at most once through the subclass's parseValue.
 */
package app.style;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.base.common.env.DebugConfig;

public abstract class StyleParser<T> {

    public StyleConfig config;
    public Map<String, StyleToken> tokens;
    public Map<String, T> cache;

    public StyleParser() {
        tokens = new ConcurrentHashMap<>();
        cache = new ConcurrentHashMap<>();
    }

    public String getDeviceType() {
        // Before config is loaded, this reports phone values.
        return null != config ? config.deviceType : StyleConfig.CODE_TYPE_PHONE;

    }

    public String toJsonString(Context context) {
        JSONObject object = new JSONObject();
        for (String token : tokens.keySet()) {
            object.put(token, getValue(context, token).toString());
        }
        return object.toJSONString();
    }

    public T getValue(Context context, String token) {
        if (null == config) {
            // Prefers DebugConfig's current context over the argument when one is available.
            config = StyleConfig.getInstance(null != DebugConfig.getCurrentContext() ? DebugConfig.getCurrentContext() : context);
        }
        // Cached values are never cleared, so a token parsed once keeps its value for the life of
        // the parser.
        if (null != cache && cache.containsKey(token)) {
            return cache.get(token);
        }
        T result = null;
        if (null != tokens && null != tokens.get(token)) {
            result = parseValue(context, tokens.get(token));
            cache.put(token, result);
        }
        // null for a token name that no loaded entry has.
        return result;
    }

    public abstract T parseValue(Context context, StyleToken token);
}
