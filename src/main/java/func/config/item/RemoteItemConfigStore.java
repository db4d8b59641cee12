package func.config.item;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The player components' remote settings per play source, keyed by component name.
 */
public class RemoteItemConfigStore {
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, JSONObject>> itemConfigs = new ConcurrentHashMap<>();
}
