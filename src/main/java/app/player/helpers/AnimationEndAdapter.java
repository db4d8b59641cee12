package app.player.helpers;

import android.view.animation.Animation;

/** An animation listener for those who only act when the animation ends. */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** Subclasses that only watch the start may leave the end alone. */
    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
