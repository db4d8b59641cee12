package lib.player.sdk.stream;

/**
 * A stream played from an HLS playlist (adaptive "auto" streams and master playlists): the
 * playlist's logo flag, subtitle and codec beside the StreamInfo fields.
 */
public class HlsStreamInfo extends StreamInfo {
    public final boolean h265;
    public String codec;
    /** The first slice playback starts from. */
    public app.stream.StreamSlice fs;
    public String hlsLogo;
    public String hlsSubtitle;
    public String subtitleLang;
    public String playConf;
    public String rotationAngle6dof;

    public HlsStreamInfo(String logo, int streamType, String streamTypeName, boolean h265, int duration) {
        super(logo, streamType, streamTypeName, h265, duration);
        this.h265 = h265;
    }

    public void setM3u8Url(String url) {
        this.m3u8Url = url;
    }
}
