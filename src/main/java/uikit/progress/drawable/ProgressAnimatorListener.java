/*
 * Forwards each frame's animated value to a loading drawable's setProgress and skips a null
 * animator. The animator must produce Float values, because the value is cast to Float.
 */
package uikit.progress.drawable;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwprogressbar.graphics.drawable.HwLoadingDrawableImpl;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwLoadingDrawableImpl drawable;

    public ProgressAnimatorListener(HwLoadingDrawableImpl drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator == null) {
            return;
        }
        final Float progress = (Float) valueAnimator.getAnimatedValue();
        drawable.setProgress(progress);
    }

}
