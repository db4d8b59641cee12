/*
 * Fades a view in by copying the animator's progress fraction into the view's alpha on every
 * animation frame.
 */
package detail.mainview.layoutcontrol;

import android.animation.ValueAnimator;
import android.view.View;

public class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;

    public AlphaAnimatorListener(DetailMainPresenter vm, View view) {
        this.targetView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction runs from 0 to 1 after the interpolator, whatever values the animator
        // holds, so alpha follows progress, e.g. 0.5 at halfway when linear.
        targetView.setAlpha(animation.getAnimatedFraction());
    }
}
