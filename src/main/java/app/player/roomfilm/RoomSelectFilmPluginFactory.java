/*
 * Plugin factory whose create call builds a RoomSelectFilmPlugin from the given player context and
 * config, with no other setup.
 */
package app.player.roomfilm;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;

import com.youku.oneplayer.PlayerContext;

public class RoomSelectFilmPluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new RoomSelectFilmPlugin(playerContext, pluginConfig);
    }
}
