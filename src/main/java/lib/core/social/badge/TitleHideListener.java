package lib.core.social.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Title (and count) gone: the follow icon pops in. */
public class TitleHideListener extends AnimatorListenerAdapter {
    public final BadgeAnimator badge;

    public TitleHideListener(BadgeAnimator badge) {
        this.badge = badge;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!badge.animating) {
            return;
        }
        badge.titleView.setVisibility(View.INVISIBLE);
        badge.countView.setVisibility(View.INVISIBLE);
        badge.iconView.setScaleX(0f);
        badge.iconView.setScaleY(0f);
        badge.iconView.setVisibility(View.VISIBLE);
        badge.iconShowSet.start();
    }
}
