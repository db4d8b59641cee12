package app.cast.state;

/**
 * Shared state of the casting control panel's ad: whether one is showing, whether it pops up, and
 * its measured heights (-1 while unknown).
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public boolean adShowing;
    public boolean popAd;
    public int adHeight = -1;
    public int adExtraHeight = -1;
    public String adPageParam;
    /** A cast waits for a device to be picked; cleared once one is connected. */
    public boolean pendingCast;

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
