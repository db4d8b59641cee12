package app.player.dispatch.callback;

/**
 * Told by the player's ResizeView when the size its video is laid out in changes (e.g.
 * PlayerController, which passes it on to its listeners as onVideoSizeChanged).
 */
public interface PlayerCallbacks {

    void onSizeChanged(int width, int height);
}
