/*
 * On click, fades out the layer's container, collapses and hides the layer, then calls the
 * presenter's hideControlAndShowMore.
 */
package app.player.fullscreen.recommend;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
    public final FullScreenRecLayer layer;

    public HideClickListener(FullScreenRecLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.setContainerVisible(View.GONE);
        layer.hideLayerView();
        layer.presenter.hideControlAndShowMore();
    }
}
