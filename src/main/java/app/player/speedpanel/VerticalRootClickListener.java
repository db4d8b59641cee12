/*
 * Click handler set on the vertical panel's root_id view; a tap forwards to the presenter's
 * onHide, reading the panel's presenter field at click time.
 */
package app.player.speedpanel;

import android.view.View;

public class VerticalRootClickListener implements View.OnClickListener {

    public final VerticalSpeedPanel panel;

    public VerticalRootClickListener(VerticalSpeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.presenter.onHide();
    }
}
