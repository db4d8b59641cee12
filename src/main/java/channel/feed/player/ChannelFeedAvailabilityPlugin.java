/*
 * Player plugin whose only added behavior is that each change to its enabled flag is also passed
 * to onAvailabilityChanged, with 0 as the second argument.
 */
package channel.feed.player;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.plugin.config.PluginConfig;

public class ChannelFeedAvailabilityPlugin extends AbsPlugin {
    public ChannelFeedAvailabilityPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        onAvailabilityChanged(enable, 0);
    }
}
