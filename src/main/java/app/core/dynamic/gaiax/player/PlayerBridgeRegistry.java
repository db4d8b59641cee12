package app.core.dynamic.gaiax.player;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cards that show one player, by the player's identify (the item's "identify" extra): a card
 * joins while its view is attached to the window and leaves when it is detached, so the player
 * side can reach the views of the cards now on screen.
 */
public class PlayerBridgeRegistry {

    /** A card the player side can ask for the views of its template. */
    public interface PlayerBridge {
        /** The view of the template node with this id; null when the card shows none. */
        <T> T findView(String viewId);
    }

    private static final Map<String, PlayerBridgeRegistry> REGISTRIES = new ConcurrentHashMap<>();

    public final List<PlayerBridge> bridges = new CopyOnWriteArrayList<>();

    /** The registry of identify, made on first use; null for an empty identify. */
    public static PlayerBridgeRegistry get(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return null;
        }
        PlayerBridgeRegistry registry = REGISTRIES.get(identify);
        if (registry == null) {
            registry = new PlayerBridgeRegistry();
            PlayerBridgeRegistry previous = ((ConcurrentHashMap<String, PlayerBridgeRegistry>) REGISTRIES).putIfAbsent(identify, registry);
            if (previous != null) {
                registry = previous;
            }
        }
        return registry;
    }
}
