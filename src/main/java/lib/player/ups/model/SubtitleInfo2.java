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
    /** The track's language names (several for a combined track, e.g. Chinese + English). */
    public String[] subtitle_info;
    /** The language codes of subtitle_info, in the same order. */
    public String[] subtitle_info_code;
}
