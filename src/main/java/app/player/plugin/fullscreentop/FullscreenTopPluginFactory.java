/*
 * Plugin factory that builds a FullscreenTopPlugin from the player context and plugin
 * configuration that the plugin runtime passes to create.
 */
package app.player.plugin.fullscreentop;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class FullscreenTopPluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        return new FullscreenTopPlugin(playerContext, config);
    }
}
