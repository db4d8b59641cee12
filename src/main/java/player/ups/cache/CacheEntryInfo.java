/*
 * Plain data holder with public fields for a cache entry's ids, url, timestamp and validity flag.
 */
package player.ups.cache;

public class CacheEntryInfo {

    public String source;
    public String videoId;
    public String showId;
    public String url;
    public long timestamp;
    public boolean isValid;
}
