package app.melrovik.ups;

/**
 * Plain data holder. The preload tasks here set only videoId, to an encoded id.
 */
public class MinVideoInfo {

    public long timestamp;
    public String videoId;
    public String showId;
    /** The language version (lang code) to preload. */
    public String langCode;
    public String title;
    public String cover;
    public boolean isVip;
    public int type;

    /** Set on the videos of a preload batch. */
    public boolean preloadFlag;
    /** The business type the video is preloaded for (e.g. "13" for the home page boost). */
    public String bizType;
    /** The vid as the caller has it; preloadVideoData preloads it as videoId when that is unset. */
    public String vid;
    public String spm;
}
