package velsaro.debug;

import app.core.debug.api.config.DebugConfig;

/** Debug behaviour of the behaviour tasks: debug builds rethrow reported errors. */
public class DebugFlags {
    public static boolean throwOnError = DebugConfig.isDebug();
}
