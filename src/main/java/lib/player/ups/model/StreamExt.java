package lib.player.ups.model;

/**
 * The stream's extra part: DRM key, subtitle and logo of its HLS playlist, the playback
 * config and, for 6DoF video, the rotation. start_time is seconds, -1 when not given.
 */
public class StreamExt {
    public String copyright_key;
    public String subtitle_lang;
    public String hls_subtitle;
    public String hls_logo;
    public String uri;
    /** The stream's container type, e.g. "mp4". */
    public String type;
    /** Non-zero when the stream is one whole segment. */
    public int one_seg_flag;
    public double start_time = -1;
    public String playconf;
    public String rotationAngle6dof;
}
