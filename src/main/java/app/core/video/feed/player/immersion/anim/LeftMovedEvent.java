package app.core.video.feed.player.immersion.anim;

/**
 * Data of the player-view animator events when the player slides sideways (left) rather than
 * going full screen: how far it moved, in pixels.
 */
public class LeftMovedEvent {
    public final int offsetX;

    public LeftMovedEvent(int offsetX) {
        this.offsetX = offsetX;
    }
}
