package app.player.soundeffect;

import android.view.View;

/**
 * Unlike NullSafeCloseListener, this needs panel.soundPanelListener set before any click.
 */
public class CloseListener implements View.OnClickListener {

    public final VerticalPanelView panel;
    public CloseListener(VerticalPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.soundPanelListener.onHide();
    }
}
