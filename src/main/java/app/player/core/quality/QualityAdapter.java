package app.player.core.quality;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.player2.PlayerPlugin2;

/**
 * The player's event dispatcher: the statistics plugins registered with it receive every player
 * event ("playing", "beforePlay", "onePlay" ...) with its parameters, through
 * {@link PlayerPlugin2#onPlayerEvent}.
 */
public class QualityAdapter {
    public final List<PlayerPlugin2> plugins = new CopyOnWriteArrayList<>();

    /** A plugin is registered once; registering it again changes nothing. */
    public void register(PlayerPlugin2 plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public void dispatch(String eventType, Map<String, ?> params) {
        PlayerPlugin2.EventParams eventParams = new PlayerPlugin2.EventParams(params);
        for (PlayerPlugin2 plugin : plugins) {
            plugin.onPlayerEvent(this, eventType, eventParams);
        }
    }
}
