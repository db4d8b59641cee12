package app.ads.feed.player.listener;

/**
 * What an ad knows of the page it shows on: the video playing there, its media type and the
 * page's ad parameter. Reports copy these onto the ad item.
 */
public class AdPageListener {
    public int mediaType;
    public String vid;
    /** The show the playing video belongs to. */
    public String showId;
    public String pageParam;
}
