/*
 * Handles a tap on the mask outside the sound panel by asking the panel's listener to hide it;
 * with no listener set, the tap is ignored.
 */
package app.player.soundeffect;

import android.view.View;

public class PanelMaskClickListener implements View.OnClickListener {
    public final SoundPanelView panel;

    public PanelMaskClickListener(SoundPanelView soundPanelView) {
        this.panel = soundPanelView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onHide();
        }
    }
}
