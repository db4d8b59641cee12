package app.core.debug.tools.env;

import app.core.debug.api.config.DebugConfig;

/** Whether debug-only output (extra logs, on-screen traces) is on: a debug build. */
public final class DebugEnv {
    private DebugEnv() {}

    public static boolean isEnabled() {
        return DebugConfig.isDebug();
    }
}
