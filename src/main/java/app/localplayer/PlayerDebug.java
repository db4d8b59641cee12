/*
 * Captures the debug-build flag once, when the class is initialized.
 */
package app.localplayer;

import app.core.debug.api.config.DebugConfig;

public class PlayerDebug {
    public static final boolean enabled = DebugConfig.isDebug();
}
