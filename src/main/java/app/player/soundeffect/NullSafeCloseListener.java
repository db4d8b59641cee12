/*
 * Click handler that closes the sound panel by calling onHide on the panel's soundPanelListener,
 * and does nothing while that listener is still null.
 */
package app.player.soundeffect;

import android.view.View;

public class NullSafeCloseListener implements View.OnClickListener {

    public final VerticalPanelView panel;
    public NullSafeCloseListener(VerticalPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPanelListener presenter = panel.soundPanelListener;
        if (presenter != null) {
            presenter.onHide();
        }
    }
}
