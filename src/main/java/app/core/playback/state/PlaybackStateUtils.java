package app.core.playback.state;

import com.youku.playerservice.PlayVideoInfo;

import app.player2.Player;

/**
 * Questions about the state of a player's playback.
 */
public class PlaybackStateUtils {

    /**
     * Whether the mobile-data (3G) tip holds the player's current video: the tip plugins mark the
     * video they intercept with "is3GtipIntercept".
     */
    public static boolean is3gTipShowing(Player player) {
        PlayVideoInfo info = player == null ? null : player.getCurrentVideoInfo();
        return info != null && info.getBooleanParam("is3GtipIntercept", false);
    }
}
