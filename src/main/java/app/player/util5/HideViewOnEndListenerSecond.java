/*
 * On animation end, calls the optional callback first and then clears the animation from the held
 * view. Start and repeat events are ignored.
 */
package app.player.util5;

import android.view.View;
import android.view.animation.Animation;

public final class HideViewOnEndListenerSecond implements Animation.AnimationListener {

    public final AnimationEndCallback callback;
    public final View view;

    public HideViewOnEndListenerSecond(AnimationEndCallback callback,
                                View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The callback is optional. The view is required, because clearAnimation runs on it
        // unconditionally.
        if (callback != null) {
            callback.onAnimationEnd();
        }
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
