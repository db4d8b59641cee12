package app.player.volume;

import app.core.plugin.api.Plugin2;
import app.core.plugin.api.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class VolumePresenterFactory implements PluginFactory {

    /**
     * Each call builds a new presenter, which registers itself on the context's event bus.
     */
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new VolumePresenter(playerContext, pluginConfig);
    }
}
