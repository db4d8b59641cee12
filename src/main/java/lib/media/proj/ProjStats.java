package lib.media.proj;

/**
 * Counters of the cast in progress, sent with its statistics: the seeks made and when it started
 * (ms since the epoch; kept across a change of device).
 */
public class ProjStats {
    private static final ProjStats instance = new ProjStats();

    public int seekTimes;
    public long projStartTime;

    public static ProjStats getInstance() {
        return instance;
    }
}
