/*
 * Moves the controller's player view into a given container and starts it fully transparent. It
 * does nothing when there is no player view.
 */
package vase.live.player;

import android.view.ViewGroup;

public class AttachViewRunnable implements Runnable {

    public final PowerManager2 controller;
    public final ViewGroup container;

    public AttachViewRunnable(PowerManager2 mgr, ViewGroup container) {
        this.controller = mgr;
        this.container = container;
    }

    @Override
    public void run() {
        if (this.controller.playerView == null) {
            return;
        }
        // Sets alpha to 0 so the view is attached invisibly. Something else has to raise the alpha
        // to show it.
        controller.playerView.setAlpha(0f);
        // Android throws if a view that still has a parent is added to another group, so the view
        // is detached from its old parent first.
        if (this.controller.playerView.getParent() != null) {
            ((ViewGroup) this.controller.playerView.getParent()).removeView(controller.playerView);
        }
        // The container ends up holding only the player view.
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }
        container.addView(controller.playerView);
    }
}
