package app.base;

import app.core.base.channel.ChannelUtil;

/**
 * The app's identity as the ad SDK sees it.
 */
public class AppInfo {
    /** The app's channel pid, resolved when this class is first used. */
    public static String appPid = ChannelUtil.getPid();
}
