package app.video.player.base.config.remote;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player's remote item configs (texts and images of its features), each a JSON object under
 * its item id, kept per config group; the default group's items are kept apart.
 */
public class RemoteItemConfigStore {
    public static final Map<String, JSONObject> defaultItems = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, JSONObject>> itemsByGroup = new ConcurrentHashMap<>();
}
