package plugin.anthology.view;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.oneplayer.plugin.Plugin2;
import app.oneplayer.plugin.PluginFactory;

/**
 * Each call builds a new plugin bound to the given player context.
 */
public class AnthologyPluginFactory implements PluginFactory {
    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new AnthologyPlugin(playerContext, pluginConfig);
    }
}
