package common.app.middleware.provider.youku;

import app.core.base.channel.ChannelUtil;

import c.q0.u2.api.app.AppEnvironment;

/**
 * The app's identity for reports: the channel pid, and the cached provider of cna and pro.
 */
public class ToastUtil2 {

    /** Created lazily by its callers, then kept. */
    public static AppEnvironment infoProvider;

    public static String getPid() {
        return ChannelUtil.getPid();
    }
}
