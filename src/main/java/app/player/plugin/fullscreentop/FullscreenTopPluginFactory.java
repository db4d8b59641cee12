package app.player.plugin.fullscreentop;

import app.player.plugin.api.Plugin2;
import app.player.plugin.api.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

/**
 * Builds a new FullscreenTopPlugin for each player context, passing the plugin config through
 * unchanged.
 */
public class FullscreenTopPluginFactory implements PluginFactory {
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig config) {
        return new FullscreenTopPlugin(playerContext, config);
    }
}
