package app.feed.player.core;

import app.feed.player.core.view.PlayerContainerView;
import app.player2.Player;
import feed.playback.controller.PlayerHolder;

/**
 * Static entry to the feed's shared player for inline cards: the player in use and the checks a
 * card makes before starting, pausing or stopping it.
 */
public class FeedPlayer {

    /** The feed's player in use, or null. */
    public static Player getCurrentPlayer() {
        return PlayerHolder.getInstance().getCurrentPlayer();
    }

    /**
     * Whether the entry is the one the manager plays now and a player is there; with resume the
     * player must be stopped (it can be started), otherwise it must be playing (it can be stopped).
     */
    public static boolean canPlay(HomeModule module, boolean resume) {
        Player player = getCurrentPlayer();
        if (module == null || player == null || PowerManager2.getInstance().getCurrentModule() != module) {
            return false;
        }
        return resume != player.isPlaying();
    }

    /** Pauses the player when it plays this entry in this container. */
    public static void pause(PlayerContainerView containerView, HomeModule module) {
        PowerManager2 manager = PowerManager2.getInstance();
        if (module != null && manager.getCurrentModule() == module
                && (containerView == null || manager.getCurrentContainer() == containerView)) {
            PlayerHolder.getInstance().pausePlay();
        }
    }

    /** Stops the feed's player. */
    public static void stop() {
        PlayerHolder.getInstance().stopPlay();
    }
}
