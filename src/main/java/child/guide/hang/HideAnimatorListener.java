/*
 * Marks the pendant as inside the screen (slideState 0) both when the slide-in starts and when it
 * ends.
 */
package child.guide.hang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Objects;

/**
 * 吊坠滑入动画监听
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    public final HangView hangView;

    public HideAnimatorListener(HangView hangView) {
        this.hangView = hangView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        HangView hangView = this.hangView;
        Objects.requireNonNull(hangView);

        // 动画结束时，将吊坠的状态标记为屏幕内部
        hangView.slideState = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
    }

    /**
     * Because slideState is already 0 at the start, a downward scroll during the slide-in may
     * start the slide-out, since HangScrollListener checks only that showAnimator is idle.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        HangView hangView = this.hangView;
        Objects.requireNonNull(hangView);

        // 动画开始时，将吊坠的状态标记为屏幕内部
        hangView.slideState = 0;
    }
}
