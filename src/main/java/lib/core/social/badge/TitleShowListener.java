package lib.core.social.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Title back: the badge sequence is over. */
public class TitleShowListener extends AnimatorListenerAdapter {
    public final BadgeAnimator badge;

    public TitleShowListener(BadgeAnimator badge) {
        this.badge = badge;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        badge.animating = false;
    }
}
