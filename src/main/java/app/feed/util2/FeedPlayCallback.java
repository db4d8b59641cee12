package app.feed.util2;

/**
 * Empty marker type. FeedCardRemovalTask casts it to FeedPlayDelegate.CardRemovedCallback.
 */
public interface FeedPlayCallback {
}
