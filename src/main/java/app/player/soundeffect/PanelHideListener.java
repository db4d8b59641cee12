/*
 * Action callback given to the talkback half-screen setup; when it fires, it asks the panel's
 * listener to hide the panel, and does nothing without a listener.
 */
package app.player.soundeffect;

import app.player.helpers.ActionCallback;

public class PanelHideListener implements ActionCallback {
    public final SoundPanelView panel;

    public PanelHideListener(SoundPanelView soundPanelView) {
        this.panel = soundPanelView;
    }

    @Override // app.player.helpers.ActionCallback
    public void onAction() {
        if (this.panel.listener != null) {
            this.panel.listener.onHide();
        }
    }
}
