package lib.player.ups.model;

/**
 * One subtitle track of the video-info (UPS) answer: the video and subtitle language it belongs
 * to, its url and its DRM data.
 */
public class SubtitleInfo2 {
    public String vid;
    public String subtitle_lang;
    public String url;
    public String drm_type;
    public String encryptR_server;
    public String copyright_key;
}
