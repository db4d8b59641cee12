package core.lib.engine.info;

import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.HashMap;
import java.util.Map;

/**
 * One video stream (bit stream) of a quality as the player engine takes it: address, title, media
 * type and size, with extra string properties.
 */
public class BitStreamInfo {
    public final OPQuality quality;
    public final String url;
    public final String title;
    public String mimeType;
    public int bitrate;
    public long size;
    public int rate;
    public int fps;
    public int width;
    public int height;
    /** The quality's full and short display names. */
    public String name;
    public String shortName;
    public com.youku.oneplayer.videoinfo.OPCodec codec;
    public String drmType;
    public final Map<String, String> extras = new HashMap<>();

    public BitStreamInfo(OPQuality quality, String url, String title) {
        this.quality = quality;
        this.url = url;
        this.title = title;
    }
}
