/*
 * Plays the like or unlike Lottie animation that LikeResultCallback has just set on likeBtnLottie,
 * in place of the static like icon. When the composition loads, the icon is hidden and the
 * animation plays. When the animation ends, the icon comes back and the Lottie view is hidden.
 */
package app.fullplayer.follow;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

public class LikeAnimationListener implements LottieOnCompositionLoadedListener {

    public final FullFollowAndLikeView owner;

    public LikeAnimationListener(FullFollowAndLikeView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // A null composition plays nothing and leaves the icon visible. The Lottie view that
        // LikeResultCallback made visible also stays visible.
        if (composition != null) {
            owner.likeIcon.setVisibility(View.INVISIBLE);
            owner.likeBtnLottie.removeAllAnimatorListeners();
            owner.likeBtnLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    owner.likeIcon.setVisibility(View.VISIBLE);
                    owner.likeBtnLottie.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            owner.likeBtnLottie.playAnimation();

        }
    }
}
