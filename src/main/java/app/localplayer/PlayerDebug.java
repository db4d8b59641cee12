package app.localplayer;

import app.base.api.env.DebugConfig;

public class PlayerDebug {
    public static final boolean enabled = DebugConfig.isDebug();
}
