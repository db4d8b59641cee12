package app.base.log;

import app.core.debug.api.config.DebugConfig;

/**
 * Whether the base modules write their debug log lines (debug builds only).
 */
public class BaseLog {
    public static boolean debugEnabled = DebugConfig.isDebug();
}
