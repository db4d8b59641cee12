/*
 * Posted by onChanged on the main handler, it calls GaiaX.i().e for each pending load's request
 * and then empties the list. With nothing pending, it calls it for the owner's scriptEvaluator
 * when that is set.
 */
package app.alvenia.action;

import android.util.Pair;

import com.youku.gaiax.GaiaX;

public class PendingFlushRunnable implements Runnable {
    public final GaiaXOPHelper owner;

    public PendingFlushRunnable(GaiaXOPHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.pendingLoads != null && !this.owner.pendingLoads.isEmpty()) {
            for (Pair<GaiaX.m_2, Integer> load : this.owner.pendingLoads) {
                GaiaX.i().e(load.first);
            }
            this.owner.pendingLoads.clear();
        } else if (this.owner.scriptEvaluator != null) {
            GaiaX.i().e(this.owner.scriptEvaluator);
        }
    }
}
