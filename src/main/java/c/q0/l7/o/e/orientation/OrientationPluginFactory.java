/*
 * Chooses the orientation plugin by device type: pads and large screens get
 * LetUsOrientationPluginPad, and every other device gets DetailOrientationPlugin, both built from
 * the same context and config.
 */
package c.q0.l7.o.e.orientation;

import app.core.device.api.util.DeviceUtils;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.core.plugin.runtime.PluginFactory;
import app.plugin.config.PluginConfig;

import com.youku.oneplayer.PlayerContext;
import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.ykletuslook.player.plugin.orientation.LetUsOrientationPluginPad;

public class OrientationPluginFactory implements PluginFactory {

    public OrientationPluginFactory() {
    }

    @Override
    public AbsPlugin create(PlayerContext playerContext, PluginConfig config) {
        // Both device checks run again on every create call; the result is not cached.
        return (AbsPlugin)(DeviceUtils.isPad() || DeviceUtils.isLargeScreen() ? new LetUsOrientationPluginPad(playerContext, config) : new DetailOrientationPlugin(playerContext, config));
    }
}
