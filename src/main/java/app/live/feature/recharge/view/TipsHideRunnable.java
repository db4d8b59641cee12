package app.live.feature.recharge.view;

import android.view.View;

import com.youku.live.recharge.View.QuickRechargePanel;

/** Hides the recharge panel's shortfall tip (posted 5 s after it is shown). */
public class TipsHideRunnable implements Runnable {
    public final QuickRechargePanel panel;

    public TipsHideRunnable(QuickRechargePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.chargeTipsView != null) {
            panel.chargeTipsView.setVisibility(View.GONE);
        }
    }
}
