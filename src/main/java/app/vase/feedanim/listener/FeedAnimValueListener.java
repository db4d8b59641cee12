/*
 * Copies the animated value into the view's content alpha on each animation frame.
 */
package app.vase.feedanim.listener;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedAnimValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedAnimView view;

    public FeedAnimValueListener(FeedAnimView v) {
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is only used when it is a Float, so an animator that produces another type is
        // ignored instead of throwing on the cast.
        if (animation.getAnimatedValue() instanceof Float) {
            float value = (float) animation.getAnimatedValue();
            view.setContentAlpha(value);
        }
    }
}
