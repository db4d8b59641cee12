package lib.core.social.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Follow icon shown: it shakes, and its delayed hide starts. */
public class IconShowListener extends AnimatorListenerAdapter {
    public final BadgeAnimator badge;

    public IconShowListener(BadgeAnimator badge) {
        this.badge = badge;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!badge.animating) {
            return;
        }
        badge.iconShakeAnimator.start();
        badge.iconHideSet.start();
    }
}
