/*
 * Lifecycle of the popup's hide animation on the fragment's decorView. Start puts the view at full
 * size in place, and end returns it to the hidden pose and closes the dialog unless the animation
 * was cancelled. SignInHideUpdateListener drives the frames in between.
 */
package vase.signin;

import android.animation.Animator;

import com.alibaba.vase.v2.petals.signin.SignInResultFragment;

public class SignInHideListener implements Animator.AnimatorListener {

    public final SignInResultFragment fragment;

    /**
     * Set on cancel and cleared on each start. Animator calls onAnimationEnd after
     * onAnimationCancel, so this flag keeps a cancelled hide from closing the dialog.
     */
    private boolean cancelled;

    public SignInHideListener(SignInResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hidden pose: zero alpha and scale, with the view shifted from screen centre to the anchor.
     * For example, offsetX 100 and screenWidth 1080 give translationX 100 - 540 = -440.
     */
    public final void resetToStart() {
        fragment.decorView.setAlpha(0);
        fragment.decorView.setScaleX(0);
        fragment.decorView.setScaleY(0);
        fragment.decorView.setTranslationX(fragment.offsetX - fragment.screenWidth / 2.0F);
        fragment.decorView.setTranslationY(fragment.offsetY - fragment.screenHeight / 2.0F);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        fragment.decorView.setAlpha(1);
        fragment.decorView.setScaleX(1);
        fragment.decorView.setScaleY(1);
        fragment.decorView.setTranslationX(0);
        fragment.decorView.setTranslationY(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset first so the view is left in the hidden pose that a later show starts from.
        resetToStart();
        if (!cancelled && fragment.dialog != null) {
            fragment.dialog.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        resetToStart();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
