/*
 * Forwards a back-view click on the full-screen recommendation layer to the presenter's
 * onBackClick handler.
 */
package app.player.fullscreen.recommend;

import com.youku.oneplayerbase.view.BackView;

public class BackClickListener implements BackView.OnBackClickListener {
    public final FullScreenRecLayer layer;
    public BackClickListener(FullScreenRecLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick() {
        layer.presenter.onBackClick();
    }
}
