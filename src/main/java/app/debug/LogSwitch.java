package app.debug;

import app.core.debug.api.config.DebugConfig;

/**
 * Whether the verbose logs of the detail page and its helpers are written: on in debuggable
 * builds.
 */
public class LogSwitch {
    public static boolean enabled = DebugConfig.isDebuggable();
}
