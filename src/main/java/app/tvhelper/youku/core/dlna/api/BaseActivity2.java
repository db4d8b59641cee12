package app.tvhelper.youku.core.dlna.api;

/**
 * What a TV's player reported about the media it plays: its url, its metadata (as the projection
 * sent it) and its duration (ms).
 */
public class BaseActivity2 {
    public String url;
    public String metadata;
    public int duration;
}
