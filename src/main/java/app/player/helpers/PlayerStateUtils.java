package app.player.helpers;

import com.youku.oneplayer.PlayerContext;

/** Player state checks for the control bars. */
public class PlayerStateUtils {

    /**
     * The "next" button has nothing to go to: the player loops the current video, or plays a
     * local file outside any playlist.
     */
    public static boolean shouldHideNextButton(PlayerContext playerContext) {
        return PlayerUtils2.isLoopPlay(playerContext) || PlayerUtils2.isLocalVideo(playerContext);
    }
}
