package app.live.player.plugin.pay;

import app.plugin.config.PluginConfig;
import app.video.framework.plugin.Plugin2;
import app.video.framework.plugin.PluginFactory;

import com.youku.oneplayer.PlayerContext;

/**
 * Each create call returns a new PayControlPlugin for the given context and config.
 */
public class PayControlPluginFactory implements PluginFactory {

    @Override
    public Plugin2 create(PlayerContext context, PluginConfig config) {
            return new PayControlPlugin(context,config);
    }
}
