package cast.stats;

/**
 * VIP state of the current casting session, as attached to analytics hits. Fields stay at their
 * defaults until the session fills them.
 */
public class VipSessionInfo {
    private static final VipSessionInfo INSTANCE = new VipSessionInfo();

    public long sessionId;
    public String trialTypeMobile;
    public String verifiedMobile;
    public String spPayMobile;
    public String verifiedOtt;
    public String spPayOtt;
    public String trialTypeOtt;
    public String tvFrom;

    public static VipSessionInfo getInstance() {
        return INSTANCE;
    }
}
