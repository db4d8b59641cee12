package app.common.log;

import app.core.debug.api.config.DebugConfig;

public class LogConfig {
    public static boolean debug = DebugConfig.isDebuggable();
    public static boolean enabled = debug;
    /** Tag of the player's video-info request logs. */
    public static final String TAG = "PlayerRequest";
    public static final String tag = TAG;
}
