/*
 * Ends a fade-out: when the animator finishes, it clears any view animation still attached to the
 * view and then calls the optional callback, which may be null.
 */
package app.smallvideo.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.player.helpers.AnimationEndCallback;

public final class FadeOutEndListener
        extends AnimatorListenerAdapter {
    public final AnimationEndCallback callback;
    public final View view;

    public FadeOutEndListener(View view, AnimationEndCallback animationEndCallback) {
        this.view = view;
        this.callback = animationEndCallback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared before the callback runs, so the callback sees the view without a leftover
        // animation.
        this.view.clearAnimation();
        if (this.callback != null)
            this.callback.onAnimationEnd();
    }
}
