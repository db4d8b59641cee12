/*
 * Handles a tap on the inflated sound panel content by asking the panel's listener to hide it;
 * with no listener set, nothing happens.
 */
package app.player.soundeffect;

import android.view.View;

public class PanelCloseClickListener implements View.OnClickListener {
    public final SoundPanelView panel;

    public PanelCloseClickListener(SoundPanelView soundPanelView) {
        this.panel = soundPanelView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onHide();
        }
    }
}
