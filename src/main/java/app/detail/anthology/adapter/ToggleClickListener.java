/*
 * Forwards a tap to the series tab view through performClick, so the toggle runs the same handler
 * as tapping the tab itself.
 */
package app.detail.anthology.adapter;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final AnthologyHalfScreenComponent panel;

    public ToggleClickListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.seriesTabView.performClick();
    }
}
