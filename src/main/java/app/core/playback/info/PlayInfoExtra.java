package app.core.playback.info;

/**
 * Extra playback data carried by a play request; cacheUrl is the local cache the video plays
 * from, null to play from the network.
 */
public class PlayInfoExtra {
    public String cacheUrl;
    /** Play data fetched ahead of the request, which it may start from; null to fetch anew. */
    public Object preloadData;
}
