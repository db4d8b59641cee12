package app.player.scene;

import app.player2.Player;

/**
 * Play scenes in which the player's entries are hidden.
 */
public class SceneUtils {
    /** Casting is not offered for a local (downloaded) or offline video, which has no stream to cast. */
    public static boolean isDlnaHidden(Player player) {
        if (player == null || player.getMediaInfo() == null) {
            return false;
        }
        return player.getMediaInfo().isLocalVideo() || player.getMediaInfo().isOfflinePlayback();
    }
}
