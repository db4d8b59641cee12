package app.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Process-wide remote-config lookup over the remote-config service: a key that was never
 * delivered answers the caller's default.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return OrangeConfigImpl.instance.getConfig(namespace, key, defaultValue);
    }

    public String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }
}
