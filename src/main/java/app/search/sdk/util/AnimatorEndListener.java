package app.search.sdk.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dimen.AnimationEndListener;

/**
 * Tells the listener when the animator has ended (also after a cancel, as the animator ends then).
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimationEndListener listener;

    public AnimatorEndListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
