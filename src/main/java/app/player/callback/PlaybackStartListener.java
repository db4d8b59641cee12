/*
 * Adds a single start callback to the base player event callbacks.
 */
package app.player.callback;

/**
 * 播放回调
 */

public interface PlaybackStartListener extends PlayerEventListener{
    void onStart();
}
