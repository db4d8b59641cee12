/*
 * Closes the SR detail view if it was inflated, then restores the quality list and SR entry
 * through showPanel.
 */
package live.quality.plugin;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final SrQualityPanel panel;

    public BackClickListener(SrQualityPanel panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        if (this.panel.srInfoView != null) {
            this.panel.srInfoView.setVisibility(View.GONE);
        }

        SrQualityPanel.showPanel(this.panel);
    }
}
