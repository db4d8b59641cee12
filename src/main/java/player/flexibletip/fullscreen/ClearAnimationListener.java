/*
 * Clears the root's 300 ms fade-in animation started in showInternal when it ends, so
 * showInternal's getAnimation() check on the root finds no animation left. Start and repeat
 * callbacks do nothing.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.Animation;

/**
 * @see FlexibleTipView#showInternal(boolean)
 */
public final class ClearAnimationListener implements Animation.AnimationListener {
    public final View view;

    public ClearAnimationListener(View view) {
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
