/*
 * Chains two visual steps for a swap between two views. When the watched animation ends, it hides
 * one view, starts a second animator with the given duration and then makes the other view
 * visible.
 */
package app.player.watermark;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class FadeSwapListener implements Animator.AnimatorListener {
    public final View hideTarget;
    public final ObjectAnimator animator;
    public final long durationMs;
    public final View showTarget;

    public FadeSwapListener(View hideTarget, ObjectAnimator animator, long durationMs, View showTarget) {
        this.hideTarget = hideTarget;
        this.animator = animator;
        this.durationMs = durationMs;
        this.showTarget = showTarget;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * On Android a cancelled animation also reaches onAnimationEnd, so cancelling still performs
     * the swap.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        this.hideTarget.setVisibility(View.GONE);
        this.animator.setDuration(this.durationMs).start();
        this.showTarget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
