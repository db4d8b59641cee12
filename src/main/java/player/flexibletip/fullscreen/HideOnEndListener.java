/*
 * On animation end, sets its view to GONE and clears the animation. The view can then stay visible
 * while animating out and disappear only once the animation has finished.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnEndListener implements Animation.AnimationListener {
    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
