package app.core.media;

import app.player.proxy.ActionLogger;

/**
 * Told when a player has prepared its media and can start.
 */
public interface LiveBackgroundHost {
    void onPrepared(ActionLogger player);
}
