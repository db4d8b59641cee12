package app.player.controller;

import android.view.View;

import app.player.controller.model.PlayRequest;

/**
 * A feed/live player the channel's play manager drives: PlayerController (the player service)
 * or TrailPlayer (the one-player plugin). It plays a request into its view and tells its listeners.
 */
public interface MutablePlayer {

    void play(PlayRequest request);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    View getView();

    boolean isStarted();

    void start();

    void pause();

    void stop();

    void release();

    void setLooping(boolean looping);

    void setMuted(boolean muted);

    /**
     * Starts (or restarts) the play; the play type is the caller's (1: a plain feed play). A player
     * that has no use for the type just starts.
     */
    default void startPlay(int playType) {
        start();
    }

    /**
     * How the video fills the player's view (0 fit inside, 1 stretch, 4 crop to fill ...). A player
     * whose view does not lay the video out itself keeps its own way and ignores it.
     */
    default void setVideoCutMode(int mode) {
    }
}
