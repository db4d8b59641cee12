package app.debug.flags;

import app.core.config.AppConfig;

/**
 * What the debug panel shows of the running build.
 */
public final class DebugInfo {

    /** The server environment the app talks to: "0" online, "1" pre-release, "2" daily. */
    public static final String value = String.valueOf(AppConfig.env);

    private DebugInfo() {
    }
}
