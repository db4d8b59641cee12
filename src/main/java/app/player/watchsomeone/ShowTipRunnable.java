/*
 * Hides the tip text when run, but only while the activity exists, is not finishing, and the tip
 * text is currently visible.
 */
package app.player.watchsomeone;

import android.app.Activity;

public class ShowTipRunnable implements Runnable {
    public final Activity context;
    public final WatchSomeonePlugin presenter;

    public ShowTipRunnable(WatchSomeonePlugin watchSomeonePlugin, Activity activity) {
        this.presenter = watchSomeonePlugin;
        this.context = activity;
    }

    public void run() {
        Activity activity = this.context;
        if (activity != null && !activity.isFinishing() && this.presenter.tipView.isTipVisible()) {
            this.presenter.tipView.hideTip();
        }
    }
}
