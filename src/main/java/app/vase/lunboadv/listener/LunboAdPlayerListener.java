/*
 * Pauses the carousel while a banner ad plays and resumes it afterwards, based on ad player
 * messages. A start message cancels any pending restart and sends a stop event. A stop message
 * posts the restart after playDuration, but only if a start was seen first.
 */
package app.vase.lunboadv.listener;

import banner.ad.card.MessageListener;

import app.log3.Logger2;

import com.alibaba.vase.v2.petals.lunbo_adv_video.presenter.LunboAdvVideoPresenter;

import java.util.Map;

public class LunboAdPlayerListener implements MessageListener {
    public final LunboAdvVideoPresenter presenter;
    /**
     * Records whether an ad start has been seen since the last stop, so a stop message can tell if
     * this listener paused the carousel.
     */
    public boolean bannerAdPlaying;

    public LunboAdPlayerListener(LunboAdvVideoPresenter p) {
        presenter = p;
        bannerAdPlaying = false;
    }

    @Override
    public void onMessage(String message, Map extras) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("LunboAdvVideoPresenter", app.common.helpers.MiscUtils.concat("AdPlayerStateListener: ", message));
        }
        if ("BannerAdOnPlayerStart".equals(message)) {
            bannerAdPlaying = true;
            if (presenter.uiHandler != null) {
                // Removing the pending restart keeps the carousel from resuming on its own while
                // the ad plays.
                presenter.uiHandler.removeCallbacks(presenter.startRunnable);
            }
            presenter.dispatchKubusEvent("kubus://home/lunbo/stop");
        } else if ("BannerAdOnPlayerStop".equals(message)) {
            // Resume the carousel only if it was paused by this banner ad
            if (bannerAdPlaying) {
                if (presenter.uiHandler != null) {
                    presenter.uiHandler.postDelayed(presenter.startRunnable, presenter.playDuration);
                }
            }
            // Cleared on every stop, so a repeated stop message does nothing and the restart is
            // posted once.
            bannerAdPlaying = false;
        }
    }
}
