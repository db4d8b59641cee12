/*
 * Bridges an animation-end callback to the control view: when the animation finishes, it passes
 * the stored view to the view's static handleHideAnimationEnd.
 */
package live.playback.control;

import app.player.helpers.AnimationEndCallback;

public class ControlAnimationListener implements AnimationEndCallback {

    public final HorizontalFullscreenControlView controlView;

    public ControlAnimationListener(HorizontalFullscreenControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onAnimationEnd() {
        HorizontalFullscreenControlView.handleHideAnimationEnd(controlView);
    }
}
