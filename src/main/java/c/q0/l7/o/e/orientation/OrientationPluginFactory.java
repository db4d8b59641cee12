package c.q0.l7.o.e.orientation;

import app.video.common.api.device.DeviceUtils;
import app.video.pluginframework.core.Plugin2;
import app.video.pluginframework.core.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.orientation.OrientationContrlPlugin;
import com.youku.ykletuslook.player.plugin.orientation.LetUsOrientationPluginPad;

public class OrientationPluginFactory implements PluginFactory {

    public OrientationPluginFactory() {
    }

    @Override
    public Plugin2 create(PlayerContext playerContext, PluginConfig config) {
        // Pads and large screens get LetUsOrientationPluginPad; every other device gets the
        // standard OrientationContrlPlugin.
        return (Plugin2)(DeviceUtils.isPad() || DeviceUtils.isLargeScreen() ? new LetUsOrientationPluginPad(playerContext, config) : new OrientationContrlPlugin(playerContext, config));
    }
}
