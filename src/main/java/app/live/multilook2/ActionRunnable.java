/*
 * Runnable that, when run, tells the GiftToolBarWidget it holds to remove its tips bubble.
 */
package app.live.multilook2;

public class ActionRunnable implements Runnable {
    public final GiftToolBarWidget target;

    public ActionRunnable(GiftToolBarWidget target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.removeTipsBubble();
    }
}
