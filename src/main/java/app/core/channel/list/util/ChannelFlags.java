package app.core.channel.list.util;

import app.core.debug.api.config.DebugConfig;

public class ChannelFlags {
    public static final boolean DEBUG = DebugConfig.isDebuggable();
}
