/*
 * Finishes the fps switch fade-out when the mask animation ends.
 */
package app.live.control.fpsswitch;

import android.view.View;
import android.view.animation.Animation;

import app.player.util3.PlayerUtils;

public class MaskAnimationListener implements Animation.AnimationListener {

    public final FpsSwitchViewImpl owner;

    public MaskAnimationListener(FpsSwitchViewImpl view) {
        this.owner = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Resets the mask to the state showFpsSwitch expects: hidden at 0.7, with the light mask
        // at 0.3.
        if (owner.maskView != null) {
            owner.maskView.setVisibility(View.GONE);
            owner.maskView.setAlpha(0.7f);
        }
        if (owner.alphaMaskView != null) {
            owner.alphaMaskView.setAlpha(0.3f);
            owner.alphaMaskView.setVisibility(View.VISIBLE);
        }
        // Fades the whole inflated view from 1 to 0 over 100 ms, then HideCallback hides it.
        PlayerUtils.fadeAnimate(owner.mInflatedView, 100L, 1.0f, 0.0f, new HideCallback(owner));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
