package app.danmaku.config;

/**
 * The device, app and video a danmaku report is about.
 */
public class DanmakuReportInfo {
    public String utdid;
    public String appKey;
    public String videoId;
    public String encodeId;
    public String categoryId;
    public String uid;
    public String showId;
    public String streamKey;
}
