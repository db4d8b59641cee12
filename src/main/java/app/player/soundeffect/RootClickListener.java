package app.player.soundeffect;

import android.view.View;

/**
 * Installed on the vertical panel's mask (the root around the content). A click asks the presenter
 * to hide the panel; it is ignored without a listener.
 */
public class RootClickListener implements View.OnClickListener {
    public final VerticalPanelView panel;

    public RootClickListener(VerticalPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.soundPanelListener != null) {
            this.panel.soundPanelListener.onHide();
        }
    }
}
