/*
 * One ad stall: startTime is stamped at creation, and elapsedTime is filled in when the stall is
 * reported.
 */
package ad.tracking;

import app.params.PlayTrackerImpl;

public class AdImpairmentRecord extends AdRecord {
    public long startTime = System.currentTimeMillis();
    public long elapsedTime;

    public AdImpairmentRecord(PlayTrackerImpl player, int adType, String adUrl) {
        super(player, adType, adUrl);
    }

}
