/*
 * Adapts an Animation.AnimationListener so that, when a view's animation ends, an optional
 * AnimationEndCallback runs and the view's animation is cleared.
 */
package app.player.helpers;

import android.view.View;
import android.view.animation.Animation;

public final class ViewAnimationEndListener implements Animation.AnimationListener {

    public final View view;
    public final AnimationEndCallback listener;

    public ViewAnimationEndListener(AnimationEndCallback listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
        // Runs after the callback; view must be non-null here, while a null listener is allowed.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
