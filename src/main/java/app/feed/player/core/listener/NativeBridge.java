package app.feed.player.core.listener;

/**
 * Receives the inline feed player's callbacks as integer codes with an optional payload.
 */
public interface NativeBridge {
    void onEvent(int event, Object data);
}
