/*
 * Fades the recommend title and description layouts together by copying each animated value, taken
 * as a float, straight into their alpha.
 */
package app.vase.feedanim.listener;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedAnimView view;

    public FeedAlphaListener(FeedAnimView v) {
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Each layout is null-checked on its own, so a missing title or description is skipped and
        // the other still fades.
        if (view.recommendTitleLayout != null) view.recommendTitleLayout.setAlpha(value);
        if (view.recommendDescLayout != null) view.recommendDescLayout.setAlpha(value);
    }
}
