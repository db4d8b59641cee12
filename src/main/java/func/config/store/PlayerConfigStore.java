package func.config.store;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The player config nodes of type 20102 by player source, as the player config request last
 * delivered them. Readers and writers lock on {@link #configs}.
 */
public class PlayerConfigStore {
    public static final Map<String, JSONObject> configs = new HashMap<>();

    /** The node of the player source; null while none was delivered. */
    public static JSONObject getConfigJson(String playerSource) {
        synchronized (configs) {
            return configs.get(playerSource);
        }
    }
}
