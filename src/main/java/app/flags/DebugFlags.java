package app.flags;

import app.core.debug.api.config.DebugConfig;

public interface DebugFlags {
    boolean enabled = DebugConfig.isDebug();
}
