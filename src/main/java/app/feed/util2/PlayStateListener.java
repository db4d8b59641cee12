/*
 * Listener told of a play state change together with paused and force flags.
 */
package app.feed.util2;

public interface PlayStateListener {
    void onStateChanged(String state, boolean paused, boolean force);
}
