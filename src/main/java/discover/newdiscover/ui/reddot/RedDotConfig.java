package discover.newdiscover.ui.reddot;

/** The discover entry's red dot: its count ("0" for none) and whether the user cleared it. */
public class RedDotConfig {
    public volatile String count = "0";
    public volatile boolean cleared;

    public static class Holder {
        public static final RedDotConfig INSTANCE = new RedDotConfig();
    }
}
