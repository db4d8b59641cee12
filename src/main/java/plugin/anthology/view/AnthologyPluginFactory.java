/*
 * Plugin factory that builds a new AnthologyPlugin from the player context and plugin config on
 * each create call.
 */
package plugin.anthology.view;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;

public class AnthologyPluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        return new AnthologyPlugin(playerContext, pluginConfig);
    }
}
