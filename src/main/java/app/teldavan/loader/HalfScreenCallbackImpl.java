/*
 * Forwards half-screen show and hide to the fragment held in the static
 * DetailIntentParser.commonHalfScreenFragment, and does nothing when that field is null.
 */
package app.teldavan.loader;

import app.detail.switches.DetailIntentParser;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;

public final class HalfScreenCallbackImpl implements HalfScreenCardConfig {

    @Override
    public void onShow() {
        CommonHalfScreenFragment commonHalfScreenFragment = DetailIntentParser.commonHalfScreenFragment;
        if (commonHalfScreenFragment != null) {
            commonHalfScreenFragment.onHalfScreenShow();
        }
    }

    @Override
    public void onHide() {
        CommonHalfScreenFragment commonHalfScreenFragment = DetailIntentParser.commonHalfScreenFragment;
        if (commonHalfScreenFragment != null) {
            commonHalfScreenFragment.onHalfScreenHide();
            // After hiding, the static reference is cleared, so later show or hide calls reach no
            // fragment until another one is assigned.
            DetailIntentParser.commonHalfScreenFragment = null;
        }
    }
}
