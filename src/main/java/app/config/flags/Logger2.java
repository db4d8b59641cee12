package app.config.flags;

import app.core.debug.api.config.DebugConfig;

/**
 * The app's debug-log switch: debug is on in a debuggable build.
 */
public class Logger2 {

    public static boolean debug = DebugConfig.debug;
}
