/*
 * Click handler that collapses the layer's sliding panel through collapsePanel, just as the
 * close-button listener does.
 */
package app.player.fullscreen.recommend;

import android.view.View;

public class LayerCollapseClickListener implements View.OnClickListener {
    public final FullScreenRecLayer layer;
    public LayerCollapseClickListener(FullScreenRecLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.collapsePanel();
    }
}
