/*
 * Makes the like animation view visible when the animation starts. When the animation ends or is
 * cancelled, it switches the owning view to its liked or unliked state according to
 * likeData.isLike.
 */
package app.player.effects;

import android.animation.Animator;
import android.view.View;

import com.youku.player2.widget.ShortVideoLikeView;

/**
 * 喜欢的动画监听
 *
 */

public class LikeAnimatorListener implements Animator.AnimatorListener {
    public final ShortVideoLikeView view;

    public LikeAnimatorListener(ShortVideoLikeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.likeAnimationView != null) {
            view.likeAnimationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Missing likeData counts as not liked.
        if (view.likeData != null && view.likeData.isLike) {
            view.showLikedState();
        } else {
            view.showUnlikedState();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation still settles the view into its final state.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
