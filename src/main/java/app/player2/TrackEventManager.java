package app.player2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's track events ("onePlay" begin/end ...): the statistics plugins added here receive
 * each event with its parameters through {@link PlayerPlugin2#onEvent}.
 */
public class TrackEventManager {
    public final List<PlayerPlugin2> listeners = new CopyOnWriteArrayList<>();

    /** A plugin is added once; adding it again changes nothing. */
    public void addListener(PlayerPlugin2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerPlugin2 listener) {
        listeners.remove(listener);
    }

    public void dispatch(String eventName, Map<String, ?> params) {
        PlayerPlugin2.EventParams eventParams = new PlayerPlugin2.EventParams(params);
        for (PlayerPlugin2 listener : listeners) {
            listener.onEvent(eventName, eventParams);
        }
    }
}
