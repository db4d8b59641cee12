package app.core.common.state.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's shared states by key (the network quality ...): whoever learns a state puts it, and
 * the views read it when they draw.
 */
public class StateRegistry {
    private static final Map<String, Object> STATES = new ConcurrentHashMap<>();

    /** The state kept under the key; null while none was put. */
    public static Object get(String key) {
        return key == null ? null : STATES.get(key);
    }

    /** Keeps the state under the key; a null state removes it. */
    public static void put(String key, Object state) {
        if (key == null) {
            return;
        }
        if (state == null) {
            STATES.remove(key);
        } else {
            STATES.put(key, state);
        }
    }
}
