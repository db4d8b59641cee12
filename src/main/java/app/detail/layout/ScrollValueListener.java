/*
 * Drives a NestedScrollingValue from an animator: each frame sets its curValue to the linear
 * interpolation between startValue and endValue. It then reapplies the head or the center scroll,
 * chosen by whether the value is the view's headNestedScrollingValue.
 */
package app.detail.layout;

import android.animation.ValueAnimator;

import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;

/**
 * 滚动的监听器
 */
public class ScrollValueListener implements ValueAnimator.AnimatorUpdateListener {

    public final DetailNestedScrollingView view;
    public final DetailNestedScrollingView.NestedScrollingValue state;
    public final int startValue;
    public final int endValue;

    public ScrollValueListener(DetailNestedScrollingView view, DetailNestedScrollingView.NestedScrollingValue value,
                        int startValue, int endValue) {
        this.view = view;
        this.state = value;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedFraction = animation.getAnimatedFraction();
        // For example, start 100, end -50 and fraction 0.4 give 100 + (-150 × 0.4) = 40; the cast
        // truncates toward zero.
        state.curValue = (int) (startValue + (endValue - startValue) * animatedFraction);
        if (state == view.headNestedScrollingValue) {
            view.applyHeadScroll();
        } else {
            view.applyCenterScroll();
        }
    }
}
