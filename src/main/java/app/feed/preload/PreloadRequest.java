package app.feed.preload;

import app.player2.stream.MaterialTiming;

/**
 * One feed preload: the video (or, for an ad card without a video, the ad) to fetch ahead, the
 * stream or url to fetch, and the owner key (the fragment) the preload is queued under.
 */
public class PreloadRequest {
    /** The vid, or the ad id of a bid request. */
    public final String id;
    /** The stream the card carries; null when the card has none. */
    public final MaterialTiming timing;
    /** The ad video's url of a bid request; null for video requests. */
    public final String url;
    /** Queue key of the preload; "" when the page has no fragment. */
    public final String owner;
    public final boolean bid;
    /** Set when the request comes from a feed list. */
    public boolean fromFeed;

    public PreloadRequest(String id, MaterialTiming timing, String url, String owner, boolean bid) {
        this.id = id;
        this.timing = timing;
        this.url = url;
        this.owner = owner;
        this.bid = bid;
    }
}
