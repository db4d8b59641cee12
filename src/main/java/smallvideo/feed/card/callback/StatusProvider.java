/*
 * Card callback reporting whether playback is playing or paused.
 */
package smallvideo.feed.card.callback;

public interface StatusProvider extends CardCallback {
    boolean isPlaying();

    boolean isPaused();
}
