package app.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide register of experiment configs: experiment id to the bucket the device is in.
 */
public class ConfigRegistry {

    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    public final Map<String, String> configMap = new ConcurrentHashMap<>();

    public static ConfigRegistry getConfigs() {
        return INSTANCE;
    }
}
