/*
 * Scales the text and mask alpha from the logo-changed animation's value on each frame.
 */
package app.player.hbr;

import android.animation.ValueAnimator;

public class LogoAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final HbrPluginView hbrView;

    public LogoAlphaListener(HbrPluginView view) {
        this.hbrView = view;
    }

    // Fades the text and the mask out during the last 30% of the animation.
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float alpha = (Float) animation.getAnimatedValue();
        if (alpha != null && alpha.floatValue() > 0.7F) {
            // At 0.7 the text alpha is 0.3*3.3=0.99 and the mask 0.3; at 1.0 both reach 0.
            float percent = 1.0F - alpha.floatValue();
            float alphaValue = percent * 3.3F;
            hbrView.hbrText.setAlpha(alphaValue);
            hbrView.alphaMask.setAlpha(1.0F - alpha.floatValue());
        }

    }
}
