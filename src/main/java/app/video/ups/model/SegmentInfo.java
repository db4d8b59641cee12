package app.video.ups.model;

/**
 * One segment of a stream in the video-info (UPS) answer; field names are the answer's JSON keys.
 */
public class SegmentInfo {
    public String fileid;
    /** Bytes. */
    public long size;
    public long total_milliseconds_video;
    public long total_milliseconds_audio;
    public String cdn_url;
    public String cdn_backup;
    public String rtmp_url;
    /** The segment belongs to an ad. */
    public boolean ad;
}
