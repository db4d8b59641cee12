package app.ad;

import app.core.base.channel.ChannelUtil;

/**
 * The app's channel pid as the ad code reads it, resolved when this class is first used.
 */
public class AdAppConfig {
    public static String pid = ChannelUtil.getPid();
}
