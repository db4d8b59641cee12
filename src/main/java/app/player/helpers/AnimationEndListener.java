/*
 * Reacts only to an animation's end: it runs the optional callback, then clears the animation off
 * the view given at construction.
 */
package app.player.helpers;

import android.view.View;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final View view;
    public final AnimationEndCallback mAnimationEndListener;

    public AnimationEndListener(AnimationEndCallback animationEndCallback, View view) {
        mAnimationEndListener = animationEndCallback;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mAnimationEndListener != null) {
            mAnimationEndListener.onAnimationEnd();
        }
        // Clearing comes after the callback, so the callback still sees the view with its
        // animation set.
        this.view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
