// Stand-in for the DSP play-finish ad plug-in: the ad service is not rebuilt, so this plug-in shows no ad.
package app.media.dsp.finish;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class DspPlayFinishPlugin extends AbsPlugin {
    public DspPlayFinishPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
