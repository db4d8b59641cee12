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
}
