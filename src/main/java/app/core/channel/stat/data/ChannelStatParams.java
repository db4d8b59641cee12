package app.core.channel.stat.data;

/**
 * The statistics context of the channel list: the id of the channel it opens on and the A/B test
 * bucket its clicks report (0 and null until a page sets them).
 */
public class ChannelStatParams {
    public static volatile long channelId;
    public static volatile String abTest;
}
