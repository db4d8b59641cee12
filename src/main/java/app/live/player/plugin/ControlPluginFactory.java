/*
 * Plugin factory that builds a new PlayerPlugin from the given player context and plugin config
 * each time create is called.
 */
package app.live.player.plugin;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import player.interact.vip.PlayerPlugin;

import com.youku.oneplayer.PlayerContext;

public class ControlPluginFactory implements PluginFactory {

    @Override
    public AbsPlugin create(PlayerContext context, PluginConfig config) {
        return new PlayerPlugin(context,config);
    }
}
