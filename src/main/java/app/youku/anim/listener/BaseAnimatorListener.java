package app.youku.anim.listener;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener that ignores every callback; subclasses override the ones they need.
 */
public abstract class BaseAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
