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
