package lib.player.sdk.stream;

/**
 * One entry of a video's quality list: the quality type, language and UPS stream type, with the
 * size (bytes, -1 unknown), fps, resolution and the display flags the service sent ("2" in
 * display hides it from VIP lists). Sorted by quality.
 */
public class BitStreamItem implements Comparable<BitStreamItem> {
    public final int quality;
    public final String langCode;
    public final String streamType;
    public long size = -1;
    public String display;
    public int fps;
    public int resolution;
    public int clarityAbnormal;
    public String markSuffix;
    public String abnormalReason;
    public int width;
    public int height;
    public com.youku.oneplayer.videoinfo.OPCodec codec;
    public String drmType;
    public int bitrate;
    /** What the service says of the entry beyond the above ("clarityTitle", "virtualStream" ...). */
    public final java.util.Map<String, String> params = new java.util.HashMap<>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public BitStreamItem(int quality, String langCode, String streamType) {
        this.quality = quality;
        this.langCode = langCode;
        this.streamType = streamType;
    }

    @Override
    public int compareTo(BitStreamItem other) {
        return Integer.compare(this.quality, other.quality);
    }
}
