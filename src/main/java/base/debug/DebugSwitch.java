package base.debug;

import app.core.debug.api.config.DebugConfig;

/**
 * Whether debug-only log lines are written (debug builds).
 */
public class DebugSwitch {
    public static boolean enabled = DebugConfig.isDebug();
}
