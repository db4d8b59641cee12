package app.core.svideo.feed.action;

import android.view.animation.Animation;

/**
 * Follows the share-channel guide's pulse on a button: the guide counts as shown while it runs,
 * and the button's own icon comes back when it ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final ActionButton button;

    public AnimationEndListener(ActionButton button) {
        this.button = button;
        // The pulse is already running when the listener is set.
        if (button != null) {
            button.guideShown = true;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        button.guideShown = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (button.guideShown) {
            button.stopGuideAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
