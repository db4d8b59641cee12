package core.lib.engine.info;

import com.youku.oneplayer.videoinfo.OPCodec;
import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.HashMap;
import java.util.Map;

/**
 * One playable stream (bit stream) of a video as the player engine reports it: its quality,
 * codec, address, subtitle and language, and extra string properties such as "hasSubtitle".
 */
public class AudioTrackInfo {
    public String id;
    public OPQuality quality;
    public String url;
    public OPCodec codec;
    public int index;

    public String trackId;
    public String langCode;
    public String lang;
    public String label;
    public String subtitleUrl;
    public String resolvedUrl;
    public int duration;

    public int sourceType;
    public int width;
    public int height;
    public boolean hdrEnabled;
    public String drmType;
    public int streamMode;

    /** Extra properties of the stream, e.g. "hasSubtitle" ("1" or "0"). */
    public final Map<String, String> extras = new HashMap<>();
    /** The same properties as {@link #extras}. */
    public final Map<String, String> properties = extras;

    public AudioTrackInfo(String id, OPQuality quality, String url, OPCodec codec, int index) {
        this.id = id;
        this.quality = quality;
        this.url = url;
        this.codec = codec;
        this.index = index;
        this.resolvedUrl = url;
    }
}
