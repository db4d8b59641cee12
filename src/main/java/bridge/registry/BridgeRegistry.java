package bridge.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The JS bridge classes web pages may call, by bridge name.
 */
public class BridgeRegistry {
    private static final Map<String, Class<?>> BRIDGES = new ConcurrentHashMap<>();

    /** Registers the bridge class under name; an existing one is replaced only when overwrite is set. */
    public static void register(String name, Class<?> bridgeClass, boolean overwrite) {
        if (name == null || bridgeClass == null) {
            return;
        }
        if (overwrite) {
            BRIDGES.put(name, bridgeClass);
        } else {
            BRIDGES.putIfAbsent(name, bridgeClass);
        }
    }

    /** Registers the bridge's class under name, replacing any registered before. */
    public static void register(String name, Object bridge) {
        if (bridge != null) {
            register(name, bridge.getClass(), true);
        }
    }

    /** Removes the bridge registered under name, if any. */
    public static void unregister(String name) {
        if (name != null) {
            BRIDGES.remove(name);
        }
    }
}
