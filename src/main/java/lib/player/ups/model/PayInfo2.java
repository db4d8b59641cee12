package lib.player.ups.model;

/**
 * The "pay" part of the video-info (UPS) answer, as parsed: whether ads go over https, the buying
 * guide and the pay attributes passed on to the cashier.
 */
public class PayInfo2 {
    public boolean ad_https;
    public String baipai_source;
    public String buy_guide;
    /** The pay attributes, as a JSON text. */
    public String pay_info_ext;
    /** Whether the video has a pay guide, for which the pay info is asked for. */
    public boolean pay_guid;
    /** The text shown instead of the ads to a user who may skip them by paying; null when none. */
    public AdDesc desc_ad;
    /** The link the pay guide opens. */
    public String link;

    /** The "desc_ad" part: the message and the action's text. */
    public static class AdDesc {
        public String desc;
        public String opt;
    }
}
