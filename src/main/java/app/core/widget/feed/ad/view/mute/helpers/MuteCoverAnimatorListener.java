package app.core.widget.feed.ad.view.mute.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alibaba.vase.v2.petals.zalmerex.ad.view.SyraRenAdView;

/**
 * Ends the mute cover's fade-in of the big ad card: the mute button, hidden while the texts move,
 * is shown again once a run ends without being cancelled.
 */
public class MuteCoverAnimatorListener extends AnimatorListenerAdapter {
    private final SyraRenAdView adView;
    private boolean cancelled;

    public MuteCoverAnimatorListener(SyraRenAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is cleared here so that the next run starts uncancelled.
        if (!cancelled && adView.muteButton != null) {
            adView.muteButton.setVisibility(View.VISIBLE);
        }
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }
}
