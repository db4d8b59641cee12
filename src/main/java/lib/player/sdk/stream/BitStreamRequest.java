package lib.player.sdk.stream;

/**
 * A stream to play as it is (a downloaded or pinned stream): its quality type, language, length
 * in ms and DRM key.
 */
public class BitStreamRequest extends StreamInfo {
    /** Whether the stream comes with a subtitle file, and its local path. */
    public boolean hasSubtitle;
    public String subtitlePath;
    /** Where the stream comes from (the player's source type) and whether it is HDR. */
    public int sourceType;
    public boolean hdr;
    /** The audio language to play ("default" for the stream's own). */
    public String lang;
    /** The CDN host and UPS address to fetch it from, when not the usual ones. */
    public String cdnHost;
    public String upsUrl;
    public int retryCount;
    public int bufferSize;
    public String extraInfo;
    public boolean autoPlay;
    /** The local file it plays from, for a downloaded stream. */
    public String fileName;

    public BitStreamRequest() {
    }

    /** A stream pinned by quality type, picture size, H.265 and HDR. */
    public BitStreamRequest(int sourceType, int quality, int width, int height, boolean h265, boolean hdr) {
        this.sourceType = sourceType;
        this.streamType = quality;
        this.width = width;
        this.height = height;
        this.codecType = h265 ? 1 : 0;
        this.hdr = hdr;
    }
}
