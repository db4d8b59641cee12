package app.core.player.prefs;

import app.core.debug.api.config.DebugConfig;

/**
 * The player's debug switch: on in debug builds, where the player logs its extra details.
 */
public class PlayerDebugFlags {
    public static final boolean enabled = DebugConfig.isDebug();
}
