/*
 * Keeps one process-wide cache of configs by key, holding each entry as raw text and as a parsed
 * JSONObject. updateConfig is the write path: it drops empty or unchanged text through matches,
 * then store parses, caches and persists it. getConfigValue reads single strings back from the
 * parsed copy. requestXspaceConfig asks the manager for fresh remote config when its switch
 * allows.
 */
package app.evnelor.config;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigCache {

    /**
     * Parsed copy of each config, read by getConfigValue; store writes it together with rawCache.
     */
    public Map<String, JSONObject> jsonCache = new HashMap<>(16);
    /**
     * Raw text of each config, so matches can compare new text without parsing it again.
     */
    public Map<String, String> rawCache = new HashMap<>(16);

    private ConfigCache() {
    }

    /**
     * A missing or empty entry counts as "", so with nothing cached matches("a", "{}") compares ""
     * to "{}" and returns false. If anything throws, it logs and still returns true, so
     * updateConfig treats the text as unchanged.
     */
    public final boolean matches(String layer, String config) {
        String existing = "";
        try {
            Map<String, String> cache = this.rawCache;
            if (cache != null && !TextUtils.isEmpty(cache.get(layer))) {
                existing = this.rawCache.get(layer);
            }
            if (!existing.equals(config)) {
                return false;
            }
        } catch (Exception ignored) {
            MiscUtils.logWithTag("match.str.error.", layer, "YoukuEvneLor");
        }
        return true;
    }

    public final void store(String key, String json) {
        try {
            // Parsing runs first, so bad JSON throws before either map or the key-value store is
            // written, and all three stay unchanged.
            this.jsonCache.put(key, new JSONObject(json));
            this.rawCache.put(key, json);
            EvneLorUtils.putKvString(key, json);
        } catch (Exception exception) {
            EvneLorUtils.logKvError("cache.config.error." + key + "." + json, exception);
        }
    }

    /**
     * INSTANCE is built when this nested class is first used, and JVM class initialization makes
     * that one construction thread-safe.
     */
    public static class ConfigCacheHolder {
        public static final ConfigCache INSTANCE = new ConfigCache();
    }


    /**
     * Returns "" when the layer is missing, when the key is absent or JSON null, or when reading
     * throws.
     */
    public String getConfigValue(String layer, String key) {
        try {
            if (!this.jsonCache.isEmpty() && this.jsonCache.get(layer) != null && !this.jsonCache.get(layer).isNull(key)) {
                return this.jsonCache.get(layer).getString(key);
            }
        } catch (Exception exception) {
            EvneLorUtils.logKvError("get.config.error." + layer + "." + key, exception);
        }
        return "";
    }


    /**
     * Returns true only for non-empty text that differs from the cached text, after passing it to
     * store. The source value appears only in the error log.
     */
    public boolean updateConfig(String key, String json, String source) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            if (matches(key, json)) {
                return false;
            }
            store(key, json);
            return true;
        } catch (Exception exception) {
            EvneLorUtils.logKvError(MiscUtils.buildString("**update**.update.exception.", key, ".", json, ".").append(source).toString(), exception);
            return false;
        }
    }

    public void requestXspaceConfig(String from) {
        // The default is "1", so the request runs unless the lookup returns some other value.
        String value = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "xspace_server_switch", "1");
        if ("1".equals(value)) {
            YoukuEvnelorXspaceManager.getInstance().updateConfig(from, null, null, null);
        }
    }
}
