package app.live.preload.cache;

/**
 * A live room preloaded from a page: its play info (URL-encoded JSON, as the room link's
 * play_info parameter carries it), the page it was preloaded on, and whether its fetched stream
 * resources may not be used (e.g. the stream changed since).
 */
public class PreloadRoomInfo {
    public String playInfo;
    public String pageName;
    public boolean resourceCacheStale;

    public boolean skipsResourceCache() {
        return resourceCacheStale;
    }
}
