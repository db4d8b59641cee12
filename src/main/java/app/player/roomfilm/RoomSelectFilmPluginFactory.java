package app.player.roomfilm;

import app.plugin.config.PluginConfig;
import app.login.plugin.core.PlayerPlugin;
import app.login.plugin.core.PluginFactory;

import com.youku.oneplayer.PlayerContext;

/**
 * Creates a new RoomSelectFilmPlugin for each call with the given context and config.
 */
public class RoomSelectFilmPluginFactory implements PluginFactory {
    @Override
    public PlayerPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new RoomSelectFilmPlugin(playerContext, pluginConfig);
    }
}
