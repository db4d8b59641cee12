package app.live.preload.abr;

/**
 * What was fetched of a live room's stream ahead of the room page: the stream's play list text
 * and its first ts segment.
 */
public class ResourceInfo {
    /** The play list text. */
    public String data;
    public String tsUrl;
    /** The segment's duration in seconds. */
    public double tsDuration;
    /** The segment's data, Base64. */
    public String tsContent;

    /** The first segment, or null when none was fetched. */
    public TsCacheInfo getTsCacheInfo() {
        if (tsUrl == null) {
            return null;
        }
        TsCacheInfo info = new TsCacheInfo();
        info.url = tsUrl;
        info.duration = tsDuration;
        info.content = tsContent;
        return info;
    }

    public static class TsCacheInfo {
        public String url;
        public double duration;
        public String content;
    }
}
