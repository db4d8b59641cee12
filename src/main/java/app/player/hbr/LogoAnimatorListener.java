package app.player.hbr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the "changed" logo animation has played: the switching layer goes away and its faded text
 * and mask are made opaque again for the next switch.
 */
public class LogoAnimatorListener extends AnimatorListenerAdapter {
    public final HbrPluginView hbrView;

    public LogoAnimatorListener(HbrPluginView view) {
        this.hbrView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hbrView.animLayout != null) {
            hbrView.animLayout.setVisibility(View.GONE);
        }
        if (hbrView.hbrText != null) {
            hbrView.hbrText.setAlpha(1.0F);
        }
        if (hbrView.alphaMask != null) {
            hbrView.alphaMask.setAlpha(1.0F);
        }
    }
}
