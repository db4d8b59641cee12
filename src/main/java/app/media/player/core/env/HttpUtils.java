package app.media.player.core.env;

import app.core.base.channel.ChannelUtil;
import app.core.middleware.service.device.DeviceInfo;

/** Identifiers the live player's requests and tracking carry: the app's channel id and the device guid. */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static String getDefaultChannelId() {
        return ChannelUtil.getChannelId();
    }

    public static String getGuid() {
        return DeviceInfo.getGuid();
    }
}
