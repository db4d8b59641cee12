package app.video.player.base.view;

import android.view.View;

/**
 * The controller of a list layer: the layer hands it the inflated view and its show, hide and
 * refresh calls.
 */
public interface OverlayPlugin {
    /** The layer's view was inflated. */
    void onInflate(View inflatedView);

    void show();

    void hide();

    /** The layer's data changed: the shown panel rebinds it. */
    void refreshSeries();

    /** The player's screen mode changed. */
    void onModeChanged();
}
