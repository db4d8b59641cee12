/*
 * Holds the open ad stall record plus the count and total milliseconds of reported stalls.
 */
package ad.tracking;

import app.params.PlayTrackerImpl;

public class ImpairmentTracker {
    public final PlayTrackerImpl player;
    public AdImpairmentRecord current;
    public int count;
    public long totalTime;

    public ImpairmentTracker(PlayTrackerImpl player) {
        this.player = player;
    }

}
