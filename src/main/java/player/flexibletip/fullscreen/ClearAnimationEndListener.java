/*
 * Clears the animation from the view that animateHide slides up and fades, once it ends, so the
 * getAnimation() null check there finds no animation left on the view. Start and repeat callbacks
 * do nothing.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.Animation;

/**
 * @see FlexibleTipView#animateHide(boolean)
 */
public final class ClearAnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public ClearAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
