/*
 * Shrinks and moves the recommend image as the animated value goes from 0 to 1. The scale falls
 * from 1 to 0.36735, and the translation grows in proportion to the value up to the given offsets.
 */
package app.vase.feedanim.listener;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedAnimView view;
    public final float translateX;
    public final float translateY;

    public FeedScaleListener(FeedAnimView v, float tx, float ty) {
        view = v;
        translateX = tx;
        translateY = ty;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        float currentScale = 1 - 0.63265F * value;
        view.recommendImage.setScaleX(currentScale);
        view.recommendImage.setScaleY(currentScale);
        // The radius is divided by the current scale so that the drawn corner stays about
        // cornerRadius after scaling. With cornerRadius 12 and value 1, 12 / 0.36735 ≈ 32.67, cast
        // to 32.
        view.setRoundCorner(view.recommendImage, (int) (FeedAnimView.cornerRadius / currentScale));
        view.recommendImage.setTranslationX(translateX * value);
        view.recommendImage.setTranslationY(translateY * value);
    }
}
