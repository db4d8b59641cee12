package app.core.middleware.service.device;

import app.core.base.channel.ChannelUtil;
import app.core.config.AppConfig;

/**
 * Identifiers of this install: the device guid and the channel pid.
 */
public class DeviceInfo {

    public static String getGuid() {
        return AppConfig.guid;
    }

    public static String getPid() {
        return ChannelUtil.getPid();
    }
}
