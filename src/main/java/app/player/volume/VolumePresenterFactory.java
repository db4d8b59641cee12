/*
 * Plugin factory that builds a VolumePresenter, whose constructor does all setup, including
 * event-bus registration.
 */
package app.player.volume;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class VolumePresenterFactory implements PluginFactory {

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new VolumePresenter(playerContext, pluginConfig);
    }
}
