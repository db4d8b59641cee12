package app.feed.util2;

/**
 * Empty marker type. FeedCardRemovalTask casts it to FeedPlayDelegate$f.
 */
public interface FeedPlayCallback {
}
