/*
 * Creates player plugins through the base default creator, but first reads the plugin name's hash
 * code so that a null name throws before any plugin is built.
 */
package detail.feed.player;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.OnePlayerBaseDefaultCreator;

import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;

public class DetailPlayerCreator extends OnePlayerBaseDefaultCreator {
    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig pluginConfig) {
        // Fails on a missing plugin name
        pluginConfig.name.hashCode();

        return super.create(playerContext, pluginConfig);
    }
}
