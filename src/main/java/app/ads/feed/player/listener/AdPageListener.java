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
    /** The play session of the page's video. */
    public String sessionId;
    /** Whether the video is of the special type the scene ads ask with videoType 1. */
    public boolean videoTypeFlag;
    /** Scene ads are asked only while this is at most 900000 (ms between asks). */
    public int frequency;
    /** The summary (highlight) switch of the page is off: no scene ads then. */
    public boolean summarySwitchOff;

    /** The page asks for no scene ads for this video (e.g. while a paid preview plays). */
    public boolean requestDisabled;

    /** The page's player is muted; exposure reports carry it. */
    public boolean muted;
}
