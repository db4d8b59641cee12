/*
 * Swaps the multi-screen entry between its animation and its static image around one animation
 * run: start hides the image and shows the animation, and end does the reverse.
 */
package player.foldscreen.control;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;

public class MultiScreenAnimationListener implements Animator.AnimatorListener {
    public final FoldScreenControlView owner;

    public MultiScreenAnimationListener(FoldScreenControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.multiScreenImage.setVisibility(View.GONE);
        owner.multiScreenLottie.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If the image has no URL yet, it is loaded from the entry's value before being shown
        // again. Cancel and repeat change nothing.
        if (owner.multiScreenInfo != null && TextUtils.isEmpty(owner.multiScreenImage.getImageUrl())) {
            owner.multiScreenImage.setImageUrl(owner.multiScreenInfo.value);
        }
        owner.multiScreenImage.setVisibility(View.VISIBLE);
        owner.multiScreenLottie.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
