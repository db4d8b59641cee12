/*
 * Accessibility action callback for the horizontal panel: when triggered it reads the panel's
 * presenter at that moment and, if one is bound, asks it to hide.
 */
package app.player.speedpanel;

import app.player.helpers.ActionCallback;

public class PresenterHideCallback implements ActionCallback {

    public final HorizontalSpeedPanel panel;

    public PresenterHideCallback(HorizontalSpeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAction() {
        PanelPresenter presenter = panel.presenter;
        if (presenter != null) {
            presenter.onHide();
        }
    }
}
