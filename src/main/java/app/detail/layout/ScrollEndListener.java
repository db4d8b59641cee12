/*
 * Wraps another AnimatorListener for a center-panel scroll animation and forwards start, cancel,
 * repeat and end to it when it is non-null. On end it first strips the animator's update and
 * lifecycle listeners, but only for a ValueAnimator, then calls centerPanelTarget.applyScroll with
 * the stored startX, startY and endX before forwarding the end.
 */
package app.detail.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;

/**
 * 动画执行监听器
 */
public class ScrollEndListener implements Animator.AnimatorListener {

    public final DetailNestedScrollingView view;

    public final Animator.AnimatorListener listener;
    public final int startX;
    public final int startY;
    public final int endX;


    public ScrollEndListener(DetailNestedScrollingView view, Animator.AnimatorListener listener,
                      int startX, int startY, int endX) {
        this.view = view;
        this.listener = listener;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The cast needs a ValueAnimator, so for other Animator types neither set of listeners is
        // removed.
        if (animation instanceof ValueAnimator) {
            ((ValueAnimator) animation).removeAllUpdateListeners();
            animation.removeAllListeners();
        }
        // Arguments are passed in the stored order, startX, startY, endX, and the wrapped listener
        // runs only after the scroll is applied.
        view.centerPanelTarget.applyScroll(startX, startY, endX);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

}
