package app.search.sdk.util;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view vertically by the animator's int value each frame.
 */
public class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public TranslationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (view != null) {
            view.setTranslationY((Integer) animator.getAnimatedValue());
        }
    }
}
