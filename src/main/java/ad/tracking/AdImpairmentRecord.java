package ad.tracking;

import app.player.monitor.params.ConnectionHolder;

/**
 * startTime is taken at construction. elapsedTime stays 0 until reportImpairment closes the
 * record.
 */
public class AdImpairmentRecord extends AdRecord {
    public long startTime = System.currentTimeMillis();
    public long elapsedTime;

    public AdImpairmentRecord(ConnectionHolder player, int adType, String adUrl) {
        super(player, adType, adUrl);
    }

}
