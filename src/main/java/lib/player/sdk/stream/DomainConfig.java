package lib.player.sdk.stream;

/**
 * The three CDN domains the video-info answer lists for the streams, in the order to try them.
 */
public class DomainConfig {
    public String first;
    public String second;
    public String third;
}
