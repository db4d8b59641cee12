package app.login.lib.base.http.channel.info;

import app.core.base.channel.ChannelUtil;

/** The install channel (ttid) sent in the "info" header of Laifeng requests. */
public class ChannelInfo {

    public static String getChannel() {
        try {
            return ChannelUtil.getChannel();
        } catch (Exception e) {
            return "";
        }
    }

    /** Same as {@link #getChannel()}. */
    public static String getChannelId() {
        return getChannel();
    }
}
