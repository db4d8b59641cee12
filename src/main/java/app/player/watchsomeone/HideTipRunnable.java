/*
 * Deferred action that hides the tip view's text bubble; it is queued with a delay on the tip
 * view's handler.
 */
package app.player.watchsomeone;

public class HideTipRunnable implements Runnable {
    public final WatchSomeoneTipView tip;

    public HideTipRunnable(WatchSomeoneTipView watchSomeoneTipView) {
        this.tip = watchSomeoneTipView;
    }

    public void run() {
        this.tip.hideTip();
    }
}
