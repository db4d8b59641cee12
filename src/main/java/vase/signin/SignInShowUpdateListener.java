/*
 * Per frame of the show, alpha and scale rise from 0 to 1 with the animated fraction, and the view
 * slides from the anchor to screen centre, mirroring the hide.
 */
package vase.signin;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.signin.SignInResultFragment;

public class SignInShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SignInResultFragment fragment;

    public SignInShowUpdateListener(SignInResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        fragment.decorView.setAlpha(fraction);
        fragment.decorView.setScaleX(fraction);
        fragment.decorView.setScaleY(fraction);
        // For example, at fraction 0.25 with offsetY 340 and screenHeight 2000, translationY is
        // 0.75 × (340 - 1000) = -495.
        fragment.decorView.setTranslationX((1 - fraction) * (fragment.offsetX - fragment.screenWidth / 2.0F));
        fragment.decorView.setTranslationY((1 - fraction) * (fragment.offsetY - fragment.screenHeight / 2.0F));
    }
}
