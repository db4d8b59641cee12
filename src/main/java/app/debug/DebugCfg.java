package app.debug;

import app.core.debug.api.config.DebugConfig;

/** Whether the installed package is a debuggable build. */
public class DebugCfg {

    private static final DebugCfg INSTANCE = new DebugCfg();

    public static DebugCfg getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return DebugConfig.isDebuggable();
    }
}
