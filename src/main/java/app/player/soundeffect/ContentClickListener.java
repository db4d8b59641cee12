package app.player.soundeffect;

import android.view.View;

/**
 * Installed on the vertical panel's content view. A click asks the presenter to hide the panel; it
 * is ignored without a listener.
 */
public class ContentClickListener implements View.OnClickListener {
    public final VerticalPanelView panel;

    public ContentClickListener(VerticalPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.soundPanelListener != null) {
            this.panel.soundPanelListener.onHide();
        }
    }
}
