package app.player.recommend.state.util;

import com.youku.playerservice.player.BaseMediaPlayer2;

/**
 * How the player's state (the ordinal of its media player state) bears on the player's overlays.
 */
public class PlayStateUtils {
    /** A stopped or idle player starts its next play with a new request. */
    public static boolean shouldRequestAgain(int state) {
        return state == BaseMediaPlayer2.STATE.STOP.ordinal() || state == BaseMediaPlayer2.STATE.IDLE.ordinal();
    }

    /** While the player prepares a new video, overlays about the old one are closed. */
    public static boolean shouldHideOverlay(int state) {
        return state == BaseMediaPlayer2.STATE.PREPARE.ordinal();
    }
}
