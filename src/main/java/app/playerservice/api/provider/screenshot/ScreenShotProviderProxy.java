package app.playerservice.api.provider.screenshot;

import youku.player.util.ScreenShotProvider;

/**
 * Holds the player's screen-shot provider; callers create it on first use (by its implementation
 * class name) and keep it here.
 */
public class ScreenShotProviderProxy {
    public static ScreenShotProvider instance;
}
