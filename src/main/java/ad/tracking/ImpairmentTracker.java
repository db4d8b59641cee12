package ad.tracking;

import app.player.monitor.params.ConnectionHolder;

/**
 * current is the one open impairment. count and totalTime (ms) add up the closed ones.
 */
public class ImpairmentTracker {
    public final ConnectionHolder player;
    public AdImpairmentRecord current;
    public int count;
    public long totalTime;

    public ImpairmentTracker(ConnectionHolder player) {
        this.player = player;
    }

}
