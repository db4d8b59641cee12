package app.player.recommend.state.util;

import com.youku.playerservice.player.BaseMediaPlayer2;

/**
 * How the player's state (BasePlayerImpl.getCurrentState) bears on the player's overlays.
 */
public class PlayStateUtils {
    /** A stopped or idle player starts its next play with a new request. */
    public static boolean shouldRequestAgain(int state) {
        return state == 11 || state == 0;
    }

    /** While the player prepares a new video, overlays about the old one are closed. */
    public static boolean shouldHideOverlay(int state) {
        return state == BaseMediaPlayer2.STATE.PREPARE.ordinal();
    }
}
