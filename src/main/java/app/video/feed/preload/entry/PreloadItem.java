package app.video.feed.preload.entry;

/** A feed video whose first bytes are to be downloaded ahead: its id and the URL to fetch. */
public class PreloadItem {
    public final String vid;
    public String playUrl;
    /** How far its download got: 0 not started, 1 running, 2 done. */
    public int state;

    public PreloadItem(String vid, String playUrl) {
        this.vid = vid;
        this.playUrl = playUrl;
    }
}
