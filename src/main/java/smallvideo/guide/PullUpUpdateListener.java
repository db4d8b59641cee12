package smallvideo.guide;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the list along with the pull-up guide: each frame moves it up by the distance the value
 * fell since the last frame, so the whole run (pullUpOffset down to 0) moves it by pullUpOffset.
 */
public class PullUpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ContinuousGuideHelper helper;
    public final RecyclerView recyclerView;
    public int lastValue;

    public PullUpUpdateListener(ContinuousGuideHelper helper, RecyclerView recyclerView) {
        this.helper = helper;
        this.recyclerView = recyclerView;
        this.lastValue = helper.pullUpOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if (value != lastValue) {
            recyclerView.scrollBy(0, lastValue - value);
            lastValue = value;
        }
    }
}
