/*
 * Plugin factory that builds a new FullControlPresenter on each create call, passing the player
 * context and config through unchanged.
 */
package app.player.chat.plugin;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;

public class ChatPluginFactory implements PluginFactory {

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new FullControlPresenter(playerContext, pluginConfig);
    }
}
