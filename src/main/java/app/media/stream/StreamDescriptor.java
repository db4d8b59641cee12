package app.media.stream;

import com.youku.oneplayer.videoinfo.OPCodec;
import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.List;

/** A stream to play as the play info describes it: quality, type, URL, DRM, codec, size and segments. */
public class StreamDescriptor {

    /** One segment file of the stream and its length in ms. */
    public static class Segment {
        public final String url;
        public final long durationMs;

        public Segment(String url, long durationMs) {
            this.url = url;
            this.durationMs = durationMs;
        }
    }

    public final String vid;
    public final OPQuality quality;
    public final String streamType;
    public final String m3u8Url;
    public final String drmType;
    public final String drmKey;
    public final OPCodec codec;
    public int width;
    public int height;
    public List<Segment> segments;

    public StreamDescriptor(String vid, OPQuality quality, String streamType, String m3u8Url, String drmType, String drmKey, OPCodec codec) {
        this.vid = vid;
        this.quality = quality;
        this.streamType = streamType;
        this.m3u8Url = m3u8Url;
        this.drmType = drmType;
        this.drmKey = drmKey;
        this.codec = codec;
    }
}
