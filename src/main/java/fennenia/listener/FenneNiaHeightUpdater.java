/*
 * Drives the tip view's render view height from a ValueAnimator: each frame multiplies the view's
 * padding by the animated value and sets the result as the layout height.
 */
package fennenia.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.feedheadertip.view.FenneNiaView;

public class FenneNiaHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FenneNiaView tipView;

    public FenneNiaHeightUpdater(FenneNiaView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        // Assumes the animator gives Float values; for example, 0.5 with padding 40 gives height
        // 20, and the cast to int truncates any fraction.
        int height = (int) (animatedValue * tipView.padding);
        ViewGroup.LayoutParams layoutParams = tipView.renderView.getLayoutParams();
        layoutParams.height = height;
        tipView.renderView.setLayoutParams(layoutParams);
    }
}
