package core.modules.configkit.remote.store.entry;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A remote configuration namespace read into memory: load() (re)reads the listed keys into values.
 */
public class ConfigStore {

    public final String namespace;
    public final String[] keys;
    public final Map<String, String> values = new ConcurrentHashMap<>();
    /** The same map as {@link #values}. */
    public final Map<String, String> configs = values;
    public final Map<String, String> configMap = values;

    public ConfigStore(String namespace, String... keys) {
        this.namespace = namespace;
        this.keys = keys;
    }

    private volatile boolean loaded;

    /** Loads the values the first time only. */
    public void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    public void prepare() {
        ensureLoaded();
    }

    public void refresh() {
        load();
    }

    public void load() {
        loaded = true;
        for (String key : keys) {
            String value = OrangeConfigImpl.a.getConfig(namespace, key, null);
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }
}
