/*
 * Eases a target view in as the animated value goes from 0 to 1. The view starts one cached icon
 * size above its place and 15% of its width to the left, with alpha 0 and scale 0.7, and ends at
 * rest, fully opaque and at full size.
 */
package app.syraren.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 根据动画进度更新图标/文字的平移、缩放和透明度（"滑入"效果）。
 */
public class SlideInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SyraRenView bigView;
    private final View targetView;

    public SlideInUpdateListener(SyraRenView bigView, View targetView) {
        this.bigView = bigView;
        this.targetView = targetView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // This reads the animated value, not the fraction, so the animator must produce Float
        // values, and the offsets assume they run from 0 to 1.
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        this.targetView.setTranslationY(-SyraRenView.getCachedIconSize(this.bigView, this.targetView.getContext()) * (1.0f - fraction));
        this.targetView.setTranslationX(this.targetView.getWidth() * -0.15f * (1.0f - fraction));
        this.targetView.setAlpha(fraction);
        // Example: at a value of 0.5 the view sits at half of each offset, with alpha 0.5 and
        // scale 0.85 on both axes.
        this.targetView.setScaleX(0.7f + (0.3f * fraction));
        this.targetView.setScaleY(0.7f + (fraction * 0.3f));
    }
}
