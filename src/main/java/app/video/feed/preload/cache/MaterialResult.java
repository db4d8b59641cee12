package app.video.feed.preload.cache;

/** Where the feed preloader gets the address to fetch a video's stream from. */
public interface MaterialResult {
    /** The address to fetch for a stream URL from a cached play info (its redirect target once known). */
    String resolveUrl(String url);
}
