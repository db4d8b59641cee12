/*
 * Finishes an animated scroll of one panel of a DetailNestedScrollingView. On start it runs the
 * view's scrollStartListener. On end it detaches and clears the view's scrollAnimator, applies the
 * final scroll to the head or center panel, chosen by which NestedScrollingValue it was built
 * with, passes that panel's target the min, max and current values, and runs scrollEndListener.
 * Cancel and repeat do nothing here, so a cancelled animation gets only the end handling that
 * Animator runs after a cancel.
 */
package app.detail.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;

/**
 * 滚动的监听器
 */
public class ScrollAnimatorListener implements Animator.AnimatorListener {

    public final DetailNestedScrollingView view;
    public final DetailNestedScrollingView.NestedScrollingValue state;

    public ScrollAnimatorListener(DetailNestedScrollingView view, DetailNestedScrollingView.NestedScrollingValue value) {
        this.view = view;
        this.state = value;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (view.scrollStartListener != null) {
            view.scrollStartListener.run();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Removes all update and lifecycle listeners, this one included, before clearing the
        // field.
        if (view.scrollAnimator != null) {
            view.scrollAnimator.removeAllUpdateListeners();
            view.scrollAnimator.removeAllListeners();
            view.scrollAnimator = null;
        }
        // Identity check: any value other than headNestedScrollingValue is treated as the center
        // panel.
        if (state == view.headNestedScrollingValue) {
            view.applyHeadScroll();
            view.headPanelTarget.notifyScroll(state.minValue, state.maxValue, state.curValue);
        } else {
            view.applyCenterScroll();
            view.centerPanelTarget.notifyScroll(state.minValue, state.maxValue, state.curValue);
        }
        if (view.scrollEndListener != null) {
            view.scrollEndListener.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
