/*
 * Empty marker type bounding BaseCardView's presenter; the listener interfaces here extend it.
 */
package smallvideo.feed.card.callback;

public interface CardCallback {
}
