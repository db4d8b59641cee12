package app.live.plugin.control;

import android.view.Gravity;
import android.view.View;

import dago.player.controls.PickTipPopup;

/**
 * Shows the "unlimited screen" tip above its widget once the widget is laid out and visible in
 * the shown control layer (the tip itself is shown once per user, see PickTipPopup).
 */
public class UnlimitScreenLayoutListener implements View.OnLayoutChangeListener {
    public final ControlLayerView controls;

    public UnlimitScreenLayoutListener(ControlLayerView controls) {
        this.controls = controls;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        PickTipPopup popup = controls.pickTipPopup;
        if (popup == null || v != controls.unlimitScreenView || !controls.isShow()
                || v.getVisibility() != View.VISIBLE || v.getWidth() == 0) {
            return;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centred over the widget, right above it.
        int x = location[0] + (v.getWidth() - popup.getWidth()) / 2;
        int y = location[1] - popup.getHeight();
        popup.showTip(v, Gravity.NO_GRAVITY, x, y);
    }
}
