package app.player.chat.plugin;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.plugin.core.Plugin2;
import app.plugin.core.PluginFactory;

/**
 * Each call returns a new FullControlPresenter for the given player context and plugin config.
 */
public class ChatPluginFactory implements PluginFactory {

    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new FullControlPresenter(playerContext, pluginConfig);
    }
}
