package lib.core.social.badge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Follow icon gone: title and count pop back in. */
public class IconHideListener extends AnimatorListenerAdapter {
    public final BadgeAnimator badge;

    public IconHideListener(BadgeAnimator badge) {
        this.badge = badge;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!badge.animating) {
            return;
        }
        badge.iconView.setVisibility(View.GONE);
        badge.titleView.setVisibility(View.VISIBLE);
        badge.countView.setVisibility(View.VISIBLE);
        badge.titleShowSet.start();
        badge.countReshowSet.start();
    }
}
