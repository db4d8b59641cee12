package app.ad.bid2;

import android.view.View;

/**
 * With accessibility on, the VIP container takes the focus and passes its click to the VIP view.
 */
public class VipAccessibilityClickListener implements View.OnClickListener {
    public final PasterView view;
    public final View vipView;

    public VipAccessibilityClickListener(PasterView view, View vipView) {
        this.view = view;
        this.vipView = vipView;
    }

    @Override
    public void onClick(View v) {
        vipView.performClick();
    }
}
