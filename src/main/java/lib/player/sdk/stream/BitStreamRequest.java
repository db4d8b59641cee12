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
    /** A downloaded stream's playlist text (HLS), file format, audio language and second subtitle. */
    public String playlist;
    public com.youku.playerservice.constants.FileFormat format;
    public String audioLang;
    public String subtitlePath2;

    public BitStreamRequest() {
    }

    /** The stream of the UPS answer of the kind format. */
    public BitStreamRequest(com.youku.playerservice.data.MediaMap.MediaFormat format, lib.player.ups.model.UpsStream stream) {
        super(format, stream);
    }

    /**
     * A stream known only by its kind name (such as "mp4hd2v2"): its address (uri), logo and
     * language when known, the m3u8 address it plays and its length in ms.
     */
    public BitStreamRequest(String logo, String uri, String streamTypeName, String langCode, String m3u8Url, long durationMillis) {
        this.logo = logo;
        this.uri = uri;
        this.streamTypeName = streamTypeName;
        this.streamType = com.youku.playerservice.data.MediaMap.getQualityType(streamTypeName);
        this.langCode = langCode;
        this.m3u8Url = m3u8Url;
        this.duration = (int) durationMillis;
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
