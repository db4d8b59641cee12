package app.feed;

import app.player.util3.PlayerUtils;
import app.player2.Player;
import feed.playback.controller.PlayerHolder;

/**
 * The feed's shared player, seen from pages that only need to stop it.
 */
public class FeedPlayer {

    /** Pauses the feed's player when it is in a valid state; nothing happens without a player. */
    public static void stopPlay() {
        Player player = PlayerHolder.getInstance().getPlayer();
        if (player != null && PlayerUtils.isValidType(player.getCurrentState())) {
            PlayerHolder.getInstance().pausePlay();
        }
    }
}
