package app.share.plugin;

import app.plugin.api.Plugin2;
import app.plugin.api.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

/**
 * Builds a new SharePlugin for each call, bound to the given player context and config.
 */
public class SharePluginFactory implements PluginFactory {
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig config) {
        return new SharePlugin(playerContext, config);
    }
}
