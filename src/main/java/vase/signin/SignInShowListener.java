/*
 * Lifecycle of the popup's show animation on the fragment's decorView. Start places the view in
 * the hidden pose at the anchor. End or cancel snaps it to full size at screen centre, so an
 * interrupted show still leaves the popup visible. SignInShowUpdateListener drives the frames in
 * between.
 */
package vase.signin;

import android.animation.Animator;

import com.alibaba.vase.v2.petals.signin.SignInResultFragment;

public class SignInShowListener implements Animator.AnimatorListener {

    public final SignInResultFragment fragment;

    public SignInShowListener(SignInResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Final pose: fully opaque, unscaled and centred with no translation.
     */
    public final void resetToEnd() {
        fragment.decorView.setAlpha(1);
        fragment.decorView.setScaleX(1);
        fragment.decorView.setScaleY(1);
        fragment.decorView.setTranslationX(0);
        fragment.decorView.setTranslationY(0);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Same hidden pose as SignInHideListener.resetToStart, so a show begins exactly where a
        // finished hide left the view.
        fragment.decorView.setAlpha(0);
        fragment.decorView.setScaleX(0);
        fragment.decorView.setScaleY(0);
        fragment.decorView.setTranslationX(fragment.offsetX - fragment.screenWidth / 2.0F);
        fragment.decorView.setTranslationY(fragment.offsetY - fragment.screenHeight / 2.0F);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        resetToEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        resetToEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
