/*
 * Keeps the like button and the Lottie like animation from showing together: the button is hidden
 * while the animation plays and shown again when it ends or is cancelled.
 */
package app.hotcomment.holder;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public final class HotCommentAnimatorListener implements Animator.AnimatorListener {
    public final LottieAnimationView animationView;
    public final HotCommentViewHolder holder;

    public HotCommentAnimatorListener(HotCommentViewHolder holder2, LottieAnimationView lottieAnimationView) {
        this.holder = holder2;
        this.animationView = lottieAnimationView;
    }

    public void onAnimationCancel(Animator animator) {
        this.animationView.setVisibility(View.INVISIBLE);
        // Removes every listener on the view, this one included, so each play needs its listeners
        // attached afresh.
        this.animationView.removeAllAnimatorListeners();
        TextView textView = this.holder.likeButton;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animator animator) {
        // Same cleanup as cancel, so the button reappears however the animation stops.
        this.animationView.setVisibility(View.INVISIBLE);
        this.animationView.removeAllAnimatorListeners();
        TextView textView = this.holder.likeButton;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationStart(Animator animator) {
        TextView textView = this.holder.likeButton;
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
