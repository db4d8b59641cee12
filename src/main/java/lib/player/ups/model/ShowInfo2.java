package lib.player.ups.model;

/**
 * The show (series) the video belongs to, from the video-info (UPS) answer.
 */
public class ShowInfo2 {
    public String encodeid;
    public String title;
    public String show_thumburl;
    public String show_thumburl_big_jpg;
    public String show_vthumburl_big_jpg;
    /** The vertical cover of the show. */
    public String show_vthumburl;
    /** The kind of this video within the show, e.g. 正片 (feature) or 预告 (trailer). */
    public String show_videotype;
    public String[] showkind;
    /** The show's category name, e.g. 电影 for a film. */
    public String showcategory;
    /** The kinds (types) of the show. */
    public String[] type;
    public int stage;
    public String copyright;
    /** The packages the show is sold in, e.g. "mon_vod". */
    public String[] package_type;
    public String video_pay;
    public int video_type = 1;
}
