package app.config;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide remote-config lookup over the remote-config service: a key that was never
 * delivered answers the caller's default.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    public static final ConfigCenter instance = INSTANCE;

    /** The remote-config service the values come from. */
    public final OrangeConfigImpl configStore = OrangeConfigImpl.instance;

    /** The experiment buckets this user is in, by experiment id, as the experiment config hands them out. */
    public final Map<String, String> buckets = new ConcurrentHashMap<>();

    /** Marks a class that listens for remote-config updates. */
    public interface Listener {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public static ConfigCenter getConfigProvider() {
        return INSTANCE;
    }

    public static ConfigCenter getConfig() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        return configStore.getConfig(namespace, key, defaultValue);
    }

    /** Fails when the remote-config service is missing. */
    public void ensureInit() {
        if (configStore == null) {
            throw new IllegalStateException("remote config service missing");
        }
    }

    /** Asks for the namespace again; its listeners get the values kept on the device. */
    public void refresh(String namespace) {
        configStore.m(new String[]{namespace});
    }

    public String getValue(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }

    public String getString(String namespace, String key, String defaultValue) {
        return getConfig(namespace, key, defaultValue);
    }
}
