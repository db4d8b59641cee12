package lib.player.ups.model;

/**
 * The encryption info of the video-info (UPS) answer, kept to decrypt the streams.
 */
public class PreVideoInfo {
    public String encryptR_server;
    public String copyright_key;
    public String drm_type;
}
