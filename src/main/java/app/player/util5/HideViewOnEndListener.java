/*
 * Animation listener that, when the animation ends, notifies an optional callback and then clears
 * the animation from its view. Start and repeat events are ignored.
 */
package app.player.util5;

import android.view.View;
import android.view.animation.Animation;

public final class HideViewOnEndListener implements Animation.AnimationListener {

    public final AnimationEndCallback callback;
    public final View view;

    public HideViewOnEndListener(AnimationEndCallback callback,
                          View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The callback may be null. The view may not, because clearAnimation is called on it in
        // every case.
        if (callback != null) {
            callback.onAnimationEnd();
        }
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
