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
}
