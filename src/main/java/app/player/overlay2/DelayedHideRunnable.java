/*
 * Deferred task that hides the top view's current tip through its loading helper and, when a
 * player context was given, also clears the view's pending tip type and hides the new-function tip
 * at the stored index.
 */
package app.player.overlay2;

import player.tips.manager.NewFunctionTipsManager;

import com.youku.oneplayer.PlayerContext;

public class DelayedHideRunnable implements Runnable {
    public final FullScreenPlayerTopView controller;
    public final int index;
    public final PlayerContext playerContext;

    public DelayedHideRunnable(FullScreenPlayerTopView viewController, PlayerContext playerContext2, int i) {
        this.controller = viewController;
        this.playerContext = playerContext2;
        this.index = i;
    }

    @Override
    public void run() {
        // Without a loading helper nothing happens at all, including the tips manager call.
        if (this.controller.loadingHelper != null) {
            this.controller.loadingHelper.hideTip();
            if (this.playerContext != null) {
                this.controller.pendingTipType = -1;
                NewFunctionTipsManager.getInstance(this.playerContext).hideTips(this.index);
            }
        }
    }
}
