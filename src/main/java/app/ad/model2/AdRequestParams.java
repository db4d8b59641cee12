package app.ad.model2;

public class AdRequestParams {
    public String adId;
    public String slotId;
    public String format;
    /** The urls of the playing video's streams. */
    public String[] urls;
    public int width;
    public int height;
    public boolean clickable;
    public boolean skippable;
    /** The play session's tag (its session id). */
    public String tag;
    public String source;

    public boolean preload;
    /**
     * retryCount, shown and loaded start at zero and false, the same as the Java defaults.
     */
    public int retryCount = 0;

    public boolean shown = false;

    public boolean loaded = false;

    /** True while the playing video is a portrait (vertical) one. */
    public boolean vertical;

    /** The video the ads are asked for: its ids, the playlist, and whether it is cached. */
    public String vid;
    public String requestVid;
    public String showId;
    public String playlistId;
    public boolean hasCache;
    public boolean isVip;
    /** 0: on demand, 1: live. */
    public int videoType;
    /** The play session id of the video-info answer. */
    public String psid;
    /** The video's types from its meta data. */
    public String[] videoMetaType;
    /** Whether the ads are fetched over https. */
    public boolean isHttps;


    /** Values of an offline (cache) pre-roll request. */
    public String sessionId;
    public boolean cached;
    public boolean live;
    public boolean https;
    public String requestType;
    public boolean vip;

    /** How the video is played ("auto" for autoplay). */
    public String playMode;
    /** The video plays from the offline cache. */
    public boolean offline;
    /** The live room of a live video (instead of vid). */
    public String liveId;
    /** The kind of ad asked for (1 pre-roll). */
    public int adType;
}
