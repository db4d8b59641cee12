package app.core.feed.smallvideo.play;

/**
 * Times a feed page's absence: the page stamps lastRefreshTime when it is hidden, and refreshes
 * its feed when it comes back more than an hour later.
 */
public class FeedTimer {
    /** When the page was last hidden (or, before the first hide, when the page was created). */
    public long lastRefreshTime = System.currentTimeMillis();
}
