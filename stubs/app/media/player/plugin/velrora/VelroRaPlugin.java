// Stand-in for the novel ('velrora') banner ad plug-in: the ad service is not rebuilt, so this plug-in shows no ad.
package app.media.player.plugin.velrora;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class VelroRaPlugin extends AbsPlugin {
    public VelroRaPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
