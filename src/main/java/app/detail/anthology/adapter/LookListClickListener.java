/*
 * Closes the half-screen panel through hide2 when the look-list view is tapped.
 */
package app.detail.anthology.adapter;

import android.view.View;

public class LookListClickListener implements View.OnClickListener {
    public final AnthologyHalfScreenComponent panel;

    public LookListClickListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide2();
    }
}
