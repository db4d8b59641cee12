package app.player.plugin.volume;

import app.player.plugin.api.Plugin2;
import app.player.plugin.api.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class VolumePluginFactory implements PluginFactory {
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig config) {
        // Each call builds a fresh VolumePlugin bound to the given context and config.
        return new VolumePlugin(playerContext, config);
    }
}
