package lib.player.sdk.stream;

/**
 * A stream to play as it is (a downloaded or pinned stream): its quality type, language, length
 * in ms and DRM key.
 */
public class BitStreamRequest extends StreamInfo {
    /** Whether the stream comes with a subtitle file, and its local path. */
    public boolean hasSubtitle;
    public String subtitlePath;
}
