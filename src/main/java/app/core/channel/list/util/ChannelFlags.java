package app.core.channel.list.util;

import app.core.debug.api.config.DebugConfig;

public class ChannelFlags {
    public static final boolean DEBUG = DebugConfig.isDebuggable();

    /** Huawei account login is offered: the device is a Huawei one, where the HMS account works. */
    public static final boolean huaweiEnabled = "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER);
}
