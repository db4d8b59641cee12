/*
 * Plugin factory that builds a VolumePlugin from the player context and plugin configuration
 * handed to create.
 */
package app.player.plugin.volume;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class VolumePluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        return new VolumePlugin(playerContext, config);
    }
}
