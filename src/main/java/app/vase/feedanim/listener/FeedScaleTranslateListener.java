/*
 * Animates the video image and its shade together. The image is scaled with setScale. The shade is
 * instead resized through its layout params to a 16:9 box based on recommendImageHeight. Both move
 * by the same offset, which grows with the animated value.
 */
package app.vase.feedanim.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedScaleTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FeedAnimView view;
    public final float scale;
    public final int offsetY;
    public final int offsetX;

    public FeedScaleTranslateListener(FeedAnimView v, float s, int oy, int ox) {
        view = v;
        scale = s;
        offsetY = oy;
        offsetX = ox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Gives the scale for this frame, with the fixed scale and 1 as its two ends.
        float currentScale = app.common.helpers.MiscUtils.interpolate(scale, 1, value, 1);
        view.videoImage.setScaleX(currentScale);
        view.videoImage.setScaleY(currentScale);

        ViewGroup.LayoutParams p = view.videoShade.getLayoutParams();
        // Sets the shade's real size rather than scaling it. With recommendImageHeight 180 and
        // currentScale 0.5, the box is 160 wide and 90 high.
        int newWidth = (int) (16.0F * FeedAnimView.recommendImageHeight / 9.0F * currentScale);
        int newHeight = (int) (FeedAnimView.recommendImageHeight * currentScale);
        p.width = newWidth;
        p.height = newHeight;
        view.videoShade.setLayoutParams(p);

        // The offsets grow in proportion to the value, reaching the full offsetX and offsetY at
        // value 1.
        float currentOffsetY = value * offsetY;
        float currentOffsetX = value * offsetX;
        view.videoImage.setTranslationX(currentOffsetX);
        view.videoImage.setTranslationY(currentOffsetY);
        view.videoShade.setTranslationX(currentOffsetX);
        view.videoShade.setTranslationY(currentOffsetY);

        // Uses the fixed scale rather than the current one, so the shade's radius is the same on
        // every frame.
        float radius = FeedAnimView.cornerRadius / scale;
        view.setRoundCorner(view.videoShade, radius);
    }
}
