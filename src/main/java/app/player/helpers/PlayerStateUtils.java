package app.player.helpers;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

/** Player state checks for the control bars. */
public class PlayerStateUtils {

    /**
     * The "next" button has nothing to go to: the player loops the current video, or plays a
     * local file outside any playlist.
     */
    public static boolean shouldHideNextButton(PlayerContext playerContext) {
        return PlayerUtils2.isLoopPlay(playerContext) || PlayerUtils2.isLocalVideo(playerContext);
    }

    /** No video requested yet, or the player was reset to idle. */
    public static boolean isInitialState(int state) {
        return state == OPVideoInfo.PlayState.STATE_IDLE.getState();
    }

    /** A video was requested and its pre-roll ad runs (or is paused); the feature has not started. */
    public static boolean isPreparingState(int state) {
        return state == OPVideoInfo.PlayState.STATE_PRE_AD.getState()
                || state == OPVideoInfo.PlayState.STATE_PRE_AD_PAUSED.getState();
    }

    /** The feature is playing or paused, so its position can be dragged. */
    public static boolean isSeekable(int state) {
        return state == OPVideoInfo.PlayState.STATE_PLAYING.getState()
                || state == OPVideoInfo.PlayState.STATE_PAUSED.getState();
    }

    /** The feature itself is playing. */
    public static boolean isPlayingState(int state) {
        return state == OPVideoInfo.PlayState.STATE_PLAYING.getState();
    }

    /**
     * The player is shared with another page (the context's "sharedPlayer" flag), so a page that
     * takes it over must not restart it.
     */
    public static boolean isSharedPlayer(PlayerContext playerContext) {
        Object value = playerContext != null ? playerContext.get("sharedPlayer") : null;
        return Boolean.TRUE.equals(value) || "1".equals(value) || "true".equals(value);
    }
}
