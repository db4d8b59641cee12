/*
 * Collapses the recommendation layer's sliding panel on click, using collapsePanel, which does
 * nothing when the panel is already collapsed.
 */
package app.player.fullscreen.recommend;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final FullScreenRecLayer layer;

    public CloseClickListener(FullScreenRecLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.collapsePanel();
    }
}
