/*
 * Second half of the ad bar pulse: when the first animation ends, scales the controller's extra
 * layout back to its normal height.
 */
package c.r0.b.e.controlpanel.ad;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AdAnimationListener implements Animation.AnimationListener {
    public final AdController adController;

    public AdAnimationListener(AdController adController) {
        this.adController = adController;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scales Y from 1.2 to 1.0 about the view's centre over 200 ms, undoing ShakeAdListener's
        // 1.0 to 1.2 stretch, and fill-after keeps the end state. AdViewCallback also attaches
        // this listener to its slide-in.
        ScaleAnimation animationScale = new ScaleAnimation(1.0f, 1.0f, 1.2f, 1.0f, 1, 0.5f, 1, 0.5f);
        animationScale.setDuration(200L);
        animationScale.setFillAfter(true);
        adController.extraLayout.startAnimation(animationScale);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
