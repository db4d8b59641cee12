/*
 * Reports a failed praise request to the owner callback and passes the cancel flag through
 * unchanged.
 */
package app.detail.bottombar.praise;

public final class PraiseResultRunnable implements Runnable {

    public final BottomBarIconLoader.PraiseCallback owner;
    public final boolean cancel;

    public PraiseResultRunnable(BottomBarIconLoader.PraiseCallback owner, boolean cancel) {
        this.owner = owner;
        this.cancel = cancel;
    }

    @Override
    public void run() {
        owner.onResult(false, cancel);
    }
}
