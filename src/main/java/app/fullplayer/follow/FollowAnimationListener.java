/*
 * Plays the follow button's Lottie animation once its composition has loaded, then puts the button
 * back to its hidden idle state when the animation ends. FollowStateCallback attaches it after a
 * click-triggered follow succeeds, and it works directly on the owner view's followBtnLottie and
 * followAnimating fields.
 */
package app.fullplayer.follow;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

public class FollowAnimationListener implements LottieOnCompositionLoadedListener {

    public final FullFollowAndLikeView owner;

    public FollowAnimationListener(FullFollowAndLikeView owner) {
        this.owner = owner;
    }
    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // A null composition means nothing will play, so the busy flag is cleared here; otherwise
        // only onAnimationEnd would clear it, and that never fires.
        if (composition == null) {
            owner.followAnimating = false;
        } else {
            owner.followBtnLottie.removeAllAnimatorListeners();
            owner.followBtnLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end state is frame 0 and hidden, the same state bindFollow shows when
                    // info.isEnabled() is true.
                    owner.followAnimating = false;
                    owner.followBtnLottie.cancelAnimation();
                    owner.followBtnLottie.setProgress(0.0f);
                    owner.followBtnLottie.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            owner.followBtnLottie.playAnimation();

        }
    }
}
