/*
 * Marks the pendant as outside, copying targetState (1) into slideState, when the slide-out starts
 * and again when it ends.
 */
package child.guide.hang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 吊坠滑出动画监听
 */
public class ShowAnimatorListener extends AnimatorListenerAdapter {

    public final HangView hangView;

    public ShowAnimatorListener(HangView hangView) {
        this.hangView = hangView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // 动画结束时，标记吊坠状态为目标状态
        this.hangView.slideState = this.hangView.targetState;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
    }

    /**
     * Setting it at the start blocks another slide-out and lets an upward scroll begin the
     * slide-in before this one finishes.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);

        // 动画开始时，标记吊坠状态为目标状态
        this.hangView.slideState = this.hangView.targetState;
    }
}
