package app.player.tips;

import app.core.playback.state.PlaybackStateUtils;

import feed.playback.controller.PlayerHolder;

/**
 * Tips over the feed's shared player.
 */
public class PlayTipHelper {

    /** The cellular-data (3G) tip holds the feed player's current video now. */
    public static boolean is3gTipShowingNow() {
        return PlaybackStateUtils.is3gTipShowing(PlayerHolder.getInstance().getPlayer());
    }
}
