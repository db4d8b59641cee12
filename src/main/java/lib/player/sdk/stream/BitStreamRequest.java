package lib.player.sdk.stream;

/**
 * A stream to play as it is (a downloaded or pinned stream): its quality type, language, length
 * in ms and DRM key.
 */
public class BitStreamRequest {
    public int streamType;
    public String langCode;
    public int duration;
    public String drmKey;
}
