package lib.player.ups.model;

import app.stream.StreamSlice;
import app.video.ups.model.SegmentInfo;

/**
 * One stream of the video-info (UPS) answer; field names are the answer's JSON keys. Durations
 * are ms, fs the first slice (HLS) playback starts from; spd "1" marks the stream the service picked to start with.
 */
public class UpsStream {
    public String stream_type;
    public String media_type;
    public String audio_lang;
    public String codec;
    public String logo;
    public String m3u8_url;
    public String drm_type;
    public String encryptR_server;
    public String spd;
    public int width;
    public int height;
    public StreamSlice fs;
    public int milliseconds_audio;
    public int milliseconds_video;
    public SegmentInfo[] segs;
    public StreamExt stream_ext;

}
