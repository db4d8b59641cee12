package app.search.sdk.util;

import android.animation.ValueAnimator;
import android.view.View;

import app.dimen.AnimationEndListener;

/**
 * Moves the content vertically by the animator's int value each frame and passes the frame on to
 * the listener.
 */
public class ContentTranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View content;
    public final AnimationEndListener listener;

    public ContentTranslationUpdateListener(View content, AnimationEndListener listener) {
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (content != null) {
            content.setTranslationY((Integer) animator.getAnimatedValue());
        }
        if (listener != null) {
            listener.onAnimationUpdate(animator);
        }
    }
}
