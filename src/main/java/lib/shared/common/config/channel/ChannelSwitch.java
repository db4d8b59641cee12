package lib.shared.common.config.channel;

import app.orange.proxy.ConfigCenter;

/** Remote switches of the player's network channels. */
public class ChannelSwitch {
    /** Whether using wifi and cellular together (double channel) is switched off remotely. */
    public static boolean isDoubleChannelDisabled() {
        return "1".equals(ConfigCenter.getInstance().getValue("youku_player_config", "double_channel_disable", "0"));
    }
}
