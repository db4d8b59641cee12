package app.video.feed.preload.ups.cdn;

/**
 * A stream URL of the CDN and where it redirects to (realUrl), found by a HEAD request at
 * timestamp; the redirect target is trusted for FRESH_MILLIS.
 */
public class CdnUrlEntry {
    public static final long FRESH_MILLIS = 10 * 60 * 1000L;

    public final String url;
    public String realUrl;
    public long timestamp;

    public CdnUrlEntry(String url) {
        this.url = url;
    }

    public boolean hasRealUrl() {
        return realUrl != null && !realUrl.isEmpty();
    }

    public boolean isFresh() {
        return System.currentTimeMillis() - timestamp < FRESH_MILLIS;
    }
}
