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

    /** A source of config values: the value of key in namespace, or defaultValue. */
    public interface Getter {
        String get(String namespace, String key, String defaultValue);
    }

    /** Makes the getter that the config center reads its values through. */
    public interface GetterFactory {
        Getter create();
    }

    /** Set once per process by the player; null reads the remote-config service directly. */
    private static volatile Getter getter;

    /** Makes the config center read its values through the factory's getter from now on. */
    public static void setGetterFactory(GetterFactory factory) {
        getter = factory == null ? null : factory.create();
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the experiment buckets ("abtest" as "id:bucket;..." ) to report args, so analytics can
     * split the events by experiment; returns the same map.
     */
    public <M extends Map<String, String>> M decorate(M args) {
        if (args != null && !buckets.isEmpty() && !args.containsKey("abtest")) {
            StringBuilder value = new StringBuilder();
            for (Map.Entry<String, String> bucket : buckets.entrySet()) {
                if (value.length() > 0) {
                    value.append(';');
                }
                value.append(bucket.getKey()).append(':').append(bucket.getValue());
            }
            args.put("abtest", value.toString());
        }
        return args;
    }

    public static ConfigCenter getConfigProvider() {
        return INSTANCE;
    }

    public static ConfigCenter getConfig() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Getter current = getter;
        if (current != null) {
            return current.get(namespace, key, defaultValue);
        }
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

    /** A remote feature switch (feature_switch namespace): on when its value is "1". */
    public boolean isEnabled(String feature) {
        return app.core.middleware.service.feature.FeatureSwitch.isEnabled(feature);
    }
}
