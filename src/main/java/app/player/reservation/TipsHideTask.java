/*
 * Runnable that ReservationPlugin posts with a delay to hide its tip, skipped when the activity is
 * missing or finishing.
 */
package app.player.reservation;

/**
 * 一个自动隐藏提示的 task
 */
public class TipsHideTask implements Runnable {
    public final ReservationPlugin owner;

    public TipsHideTask(ReservationPlugin owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.tipsView.hide();
        }
    }
}
