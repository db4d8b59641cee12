package lib.player.sdk.stream;

/**
 * The three CDN domains the video-info answer lists for the streams, in the order to try them.
 */
public class DomainConfig {
    public String first;
    /** The one domain a live stream is fetched from, when the answer names it. */
    public String domain;
    public String second;
    public String third;
    /** Wifi and cellular domains of the ads, the HLS streams and the MP4 streams, when the answer gives them. */
    public Domains adDomains;
    public Domains hlsDomains;
    public Domains mp4Domains;

    /** One domain for wifi and one for cellular (free-data) play. */
    public static class Domains {
        public String wifiDomain;
        public String cellularDomain;
    }
}
