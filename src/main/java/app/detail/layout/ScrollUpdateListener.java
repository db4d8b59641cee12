/*
 * Update listener that, on each frame, first forwards the frame to an optional wrapped listener.
 * It then passes a value interpolated linearly from startValue to endValue by the animated
 * fraction, with the fixed scrollX and scrollY, to the view's centerPanelTarget.applyScroll.
 */
package app.detail.layout;

import android.animation.ValueAnimator;

import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;

/**
 * 滚动的监听器
 */
public class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DetailNestedScrollingView view;

    public final int startValue;
    public final int endValue;
    public final ValueAnimator.AnimatorUpdateListener listener;
    public final int scrollX;
    public final int scrollY;

    public ScrollUpdateListener(DetailNestedScrollingView view, int startValue,
                         int endValue, ValueAnimator.AnimatorUpdateListener listener, int scrollX, int scrollY) {
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.listener = listener;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedFraction = animation.getAnimatedFraction();
        // Truncated toward zero: start 0 and end 300 give 150 at fraction 0.5 and 299 at 0.999, so
        // endValue appears only at fraction 1.
        int y = (int) (startValue + (endValue - startValue) * animatedFraction);
        if (listener != null) {
            listener.onAnimationUpdate(animation);
        }
        view.centerPanelTarget.applyScroll(y, scrollX, scrollY);
    }
}
