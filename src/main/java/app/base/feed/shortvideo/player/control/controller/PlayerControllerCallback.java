package app.base.feed.shortvideo.player.control.controller;

import app.smallvideo.player.controller.PlayerController;

/**
 * Lets the shared player manager reach the page controller that set the player up last.
 */
public class PlayerControllerCallback {
    public final PlayerController controller;

    public PlayerControllerCallback(PlayerController controller) {
        this.controller = controller;
    }

    /** The page item the controller plays, null when none. */
    public com.youku.arch.v2.pom.feed.FeedItemValue getCurrentItem() {
        return controller != null ? controller.currentItem : null;
    }
}
