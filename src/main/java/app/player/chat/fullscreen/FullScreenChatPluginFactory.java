package app.player.chat.fullscreen;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.plugin.core.Plugin2;
import app.plugin.core.PluginFactory;

/**
 * Each call creates a new FullScreenChatPlugin, which registers itself on the player's event bus.
 */
public class FullScreenChatPluginFactory implements PluginFactory {
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new FullScreenChatPlugin(playerContext, pluginConfig);
    }
}
