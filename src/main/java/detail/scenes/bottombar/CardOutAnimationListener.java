package detail.scenes.bottombar;

import android.view.View;
import android.view.animation.Animation;

import app.core.detail.scene.bottom.bar.BottomBarAnimator;

/**
 * Ends the bottom bar's slide-out: the bar it animated is gone once the animation finishes.
 */
public class CardOutAnimationListener implements Animation.AnimationListener {
    public final BottomBarAnimator animator;

    public CardOutAnimationListener(BottomBarAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animator.barView != null) {
            animator.barView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
