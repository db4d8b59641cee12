/*
 * Plugin factory that builds a new SharePlugin from the given player context and config on each
 * create call.
 */
package app.share.plugin;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;

public class SharePluginFactory implements PluginFactory {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        return new SharePlugin(playerContext, config);
    }
}
