/*
 * Callback that asks the panel's presenter to hide the panel, and does nothing while no presenter
 * is set; SharePanel installs it on the TalkBack half-screen view.
 */
package app.player.share3;

import app.player.helpers.ActionCallback;

public class PanelHideListener implements ActionCallback {
    private final SharePanel panel;

    public PanelHideListener(SharePanel panel){
        this.panel = panel;
    }

    @Override
    public void onAction() {
        if (panel.presenter != null)
            panel.presenter.onHide();
    }
}
