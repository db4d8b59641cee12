package app.live.player.plugin;

import app.plugin.config.PluginConfig;
import app.video.framework.plugin.Plugin2;
import app.video.framework.plugin.PluginFactory;
import player.interact.vip.PlayerPlugin;

import com.youku.oneplayer.PlayerContext;

/**
 * Each create call returns a new PlayerPlugin bound to the given context and config.
 */
public class ControlPluginFactory implements PluginFactory {

    @Override
    public Plugin2 create(PlayerContext context, PluginConfig config) {
        return new PlayerPlugin(context,config);
    }
}
