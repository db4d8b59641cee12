package app.dolby;

import android.view.animation.Animation;

/**
 * When the final logo fade ends, this hides the overlay and resets two presenter flags. It sets
 * dolbyClickable to true and dolbyTipShowing to false, so later code sees the sequence as
 * finished.
 */
public class HideCompleteListener implements Animation.AnimationListener {
    public final DolbyView view;

    public HideCompleteListener(DolbyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.hide();
        view.presenter.dolbyClickable = true;
        view.presenter.dolbyTipShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
