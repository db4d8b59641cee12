package app.main.appconfig;

import app.core.base.channel.ChannelUtil;

/**
 * The build's channel id as the ad code reads it, resolved when this class is first used.
 */
public class AdAppConfig {
    public static String buildChannel = ChannelUtil.getChannelId();
}
