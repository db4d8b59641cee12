/*
 * Click handler for the horizontal panel's inflated content view: a tap asks the panel's
 * presenter, if one is bound at that moment, to hide the panel.
 */
package app.player.speedpanel;

import android.view.View;

public class HorizontalPanelClickListener implements View.OnClickListener {

    public final HorizontalSpeedPanel panel;

    public HorizontalPanelClickListener(HorizontalSpeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        PanelPresenter presenter = panel.presenter;
        if (presenter != null) presenter.onHide();
    }
}
