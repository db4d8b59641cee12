package app.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide remote-config store: values are kept per namespace and key; a lookup of a key that
 * was never delivered answers the caller's default.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    // namespace -> (key -> value)
    private final Map<String, Map<String, String>> configMap = new ConcurrentHashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        if (namespace == null || key == null) {
            return defaultValue;
        }
        Map<String, String> values = configMap.get(namespace);
        String value = values != null ? values.get(key) : null;
        return value != null ? value : defaultValue;
    }

    // Replaces the values of a namespace with those last delivered by the config service.
    public void update(String namespace, Map<String, String> values) {
        configMap.put(namespace, new ConcurrentHashMap<>(values));
    }

    public String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }
}
