package app.player2;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

/**
 * The "player" plug-in of pages that run the new player path (the AXP switch, the remote player,
 * or player source "26"): it creates or adopts the player and its view and wires them to the page
 * as the core plug-in does.
 */
public class PlayerPlugin extends PlayerCorePlugin {

    public PlayerPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }
}
