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

    /** A subtitle update from the player: the line's text (ASS markup kept) and how long it shows (ms; -100 a style-only update). */
    public String text;
    public long duration;
    /** The font sizes of a style-only update (0: the default). */
    public int mainFontSize;
    public int subFontSize;

    /** An extra line shown with the main one. */
    public static class Item {
        public String text;
    }
}
