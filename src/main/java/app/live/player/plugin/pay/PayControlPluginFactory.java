/*
 * Plugin factory that returns a new PayControlPlugin built from the given player context and
 * plugin config.
 */
package app.live.player.plugin.pay;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;

import com.youku.oneplayer.PlayerContext;

public class PayControlPluginFactory implements PluginFactory {

    @Override
    public AbsPlugin create(PlayerContext context, PluginConfig config) {
            return new PayControlPlugin(context,config);
    }
}
