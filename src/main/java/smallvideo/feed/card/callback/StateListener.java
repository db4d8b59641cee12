/*
 * Card callback told when a state change starts and ends.
 */
package smallvideo.feed.card.callback;

public interface StateListener extends CardCallback {
    void onStateChangeStart();

    void onStateChangeEnd();
}
