package app.orange.proxy;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Reads remote configuration values through the Orange config service.
 */
public class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance(). */
    public static ConfigCenter getConfigInstance() {
        return INSTANCE;
    }

    /**
     * The value configured under namespace and key, or defaultValue when none is.
     */
    public String getValue(String namespace, String key, String defaultValue) {
        return OrangeConfigImpl.a.getConfig(namespace, key, defaultValue);
    }
}
