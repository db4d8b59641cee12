package app.common.log;

import app.core.debug.api.config.DebugConfig;

public class LogConfig {
    public static boolean debug = DebugConfig.isDebuggable();
}
