// Stand-in for the DSP tip ad plug-in: the ad service is not rebuilt, so this plug-in shows no ad.
package app.media.dsp.tip;

import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class DspTipPlugin extends AbsPlugin {
    public DspTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
