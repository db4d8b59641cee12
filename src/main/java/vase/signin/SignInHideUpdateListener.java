/*
 * Per frame of the hide, alpha and scale fall from 1 to 0 with the animated fraction, which
 * includes the interpolator. Meanwhile the view slides from screen centre toward the anchor at
 * (offsetX, offsetY).
 */
package vase.signin;

import android.animation.ValueAnimator;

import com.alibaba.vase.v2.petals.signin.SignInResultFragment;

public class SignInHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SignInResultFragment fragment;

    public SignInHideUpdateListener(SignInResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        fragment.decorView.setAlpha(1 - fraction);
        fragment.decorView.setScaleX(1 - fraction);
        fragment.decorView.setScaleY(1 - fraction);
        // For example, at fraction 0.5 with offsetX 100 and screenWidth 1080, translationX is 0.5
        // × (100 - 540) = -220.
        fragment.decorView.setTranslationX(fraction * (fragment.offsetX - fragment.screenWidth / 2.0F));
        fragment.decorView.setTranslationY(fraction * (fragment.offsetY - fragment.screenHeight / 2.0F));
    }
}
