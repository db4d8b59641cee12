/*
 * Plugin factory in which each create call builds a new FullScreenChatPlugin, which registers
 * itself on the player's event bus.
 */
package app.player.chat.fullscreen;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;

public class FullScreenChatPluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new FullScreenChatPlugin(playerContext, pluginConfig);
    }
}
