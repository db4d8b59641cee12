package app.live.roomsign;

/**
 * The defaults stay in place until a fetch response overwrites sign and link.
 */
public class SignInfo {
    public int type = 0;
    public String sign = "default";
    public String link = "http://127.0.0.1";

    /**
     * Instantiates a new sign info.
     *
     * @param type
     *            the type，1：anchor,2:user
     */
    public SignInfo(int type) {
        this.type = type;
    }
}
