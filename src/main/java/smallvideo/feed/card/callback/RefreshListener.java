/*
 * Card callback asked to perform a refresh.
 */
package smallvideo.feed.card.callback;

public interface RefreshListener extends CardCallback {
    void onRefresh();
}
