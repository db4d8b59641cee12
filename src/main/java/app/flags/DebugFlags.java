package app.flags;

import app.base.api.env.DebugConfig;

public interface DebugFlags {
    boolean enabled = DebugConfig.isDebug();
}
