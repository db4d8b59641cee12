/*
 * Bundles an ad player with three int-keyed sparse boolean maps that mark started, ended and
 * pending entries; the state also checks whether a status code falls in a fixed set.
 */
package app.ad.state;

import android.util.SparseBooleanArray;

import app.ad.listener.AdPlayer;

public class AdPlaybackState {

    public AdPlayer player;
    public SparseBooleanArray startedFlags;
    public SparseBooleanArray endedFlags;
    public SparseBooleanArray pendingFlags;

    public AdPlaybackState(AdPlayer player){
        this.player = player;

        // The maps are created empty here, so callers can use them without null checks.
        this.startedFlags = new SparseBooleanArray();
        this.endedFlags = new SparseBooleanArray();
        this.pendingFlags =  new SparseBooleanArray();
    }

    // true for the status codes 7 to 10
    public final boolean isStatusInRange(int statues){
        return statues == 7
                || statues == 8
                || statues == 9
                || statues == 10;
    }

}
