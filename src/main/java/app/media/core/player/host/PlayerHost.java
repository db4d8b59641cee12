package app.media.core.player.host;

/**
 * The player an ad is shown in, as the ad SDK sees it.
 */
public interface PlayerHost {

    /** Whether the player's container is on screen (as in a multi-screen layout). */
    boolean isContainerShown();
}
