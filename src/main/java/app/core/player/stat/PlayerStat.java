package app.core.player.stat;

import android.content.Context;
import android.os.Bundle;

import app.evnelor.util.PlayLog;
import app.player2.PlayStateListener;

/**
 * Tells the player's play tracker the network the device had when a play failed, so the failure
 * is reported with it.
 */
public class PlayerStat {
    public final Context context;
    public final PlayStateListener tracker;

    public PlayerStat(Context context, PlayStateListener tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    /** Does nothing without a tracker. */
    public void report() {
        if (tracker == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network", PlayLog.getNetworkDescription(context));
        tracker.onEvent("player_error_stat", bundle);
    }
}
