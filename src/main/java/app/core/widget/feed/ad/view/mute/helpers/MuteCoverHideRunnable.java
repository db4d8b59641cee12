package app.core.widget.feed.ad.view.mute.helpers;

import android.view.View;

import com.alibaba.vase.v2.petals.zalmerex.ad.view.SyraRenAdView;

/**
 * Hides the left-bottom and right-bottom texts of the big ad card's mute cover, posted 5 s after
 * the cover was last shown; the mute button stays.
 */
public class MuteCoverHideRunnable implements Runnable {
    private final SyraRenAdView adView;

    public MuteCoverHideRunnable(SyraRenAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView.muteLbText != null) {
            adView.muteLbText.setVisibility(View.GONE);
        }
        if (adView.muteRbText != null) {
            adView.muteRbText.setVisibility(View.GONE);
        }
    }
}
