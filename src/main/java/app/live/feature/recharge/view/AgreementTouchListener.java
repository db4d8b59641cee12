package app.live.feature.recharge.view;

import android.view.MotionEvent;
import android.view.View;

import com.youku.live.recharge.View.QuickRechargePanel;

/**
 * Touches on the agreement line of the recharge panel: the line takes them (so the panel behind
 * does not close), and the text's link handling still sees them.
 */
public class AgreementTouchListener implements View.OnTouchListener {
    public final QuickRechargePanel panel;

    public AgreementTouchListener(QuickRechargePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
