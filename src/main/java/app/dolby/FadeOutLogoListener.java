package app.dolby;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Runs after the vipText entrance animation ends. It fades vipText and loadingLogo from opaque to
 * transparent over 2000 ms, then HideCompleteListener hides the whole overlay.
 */
public class FadeOutLogoListener implements Animation.AnimationListener {
    public final DolbyView view;

    public FadeOutLogoListener(DolbyView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.loadingLogo.clearAnimation();
        view.vipText.clearAnimation();
        // One AlphaAnimation instance is started on both views, so both fades share its timing and
        // its single listener.
        AlphaAnimation alpha = new AlphaAnimation(1.f, 0.f);
        alpha.setDuration(2000);
        alpha.setFillBefore(false);
        alpha.setAnimationListener(new HideCompleteListener(view));
        view.vipText.startAnimation(alpha);
        view.loadingLogo.startAnimation(alpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
