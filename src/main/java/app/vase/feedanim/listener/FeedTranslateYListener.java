/*
 * Moves the track view and the recommend title and description layouts up or down by the same
 * amount: the animated value times a fixed factor.
 */
package app.vase.feedanim.listener;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedAnimView view;
    public final float translationFactor;

    public FeedTranslateYListener(FeedAnimView v, float tf) {
        view = v;
        translationFactor = tf;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = ((float) animation.getAnimatedValue()) * translationFactor;
        view.trackView.setTranslationY(f);
        // Unlike FeedAlphaListener, these layouts are not null-checked, so they must exist while
        // this listener runs.
        view.recommendTitleLayout.setTranslationY(f);
        view.recommendDescLayout.setTranslationY(f);
    }
}
