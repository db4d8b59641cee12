/*
 * Hides the given fps switch view once a fade animation reports its end.
 */
package app.live.control.fpsswitch;

import app.player.helpers.AnimationEndCallback;

public class HideCallback implements AnimationEndCallback {
    public final FpsSwitchViewImpl view;

    public HideCallback(FpsSwitchViewImpl view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        view.hide();
    }
}
