/*
 * Click handler set on the horizontal panel's root_id view; a tap forwards to the presenter's
 * onHide, reading the panel's presenter field at click time.
 */
package app.player.speedpanel;

import android.view.View;

public class HorizontalRootClickListener implements View.OnClickListener {

    public final HorizontalSpeedPanel panel;

    public HorizontalRootClickListener(HorizontalSpeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.presenter.onHide();
    }
}
