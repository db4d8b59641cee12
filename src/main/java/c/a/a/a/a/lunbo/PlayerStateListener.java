/*
 * Turns banner-player messages into state on the owning carousel item. A start marks the ad as
 * playing and stops the carousel, a stop schedules a delayed carousel restart, and a ready message
 * retries playback. It shares bannerAdPlaying, uiHandler and restartRunnable with the owner and
 * removes pending restarts before posting one.
 */
package c.a.a.a.a.lunbo;

import app.log3.Logger2;

import banner.ad.card.MessageListener;

import java.util.Map;

public class PlayerStateListener implements MessageListener {

    public final LunboItemBricksAdInner owner;

    public PlayerStateListener(LunboItemBricksAdInner owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String event, Map map) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("LunboItemBricksAdInner", "AdPlayerStateListener: " + owner.adItem.getType() + " " + event);
        }

        if ("BannerAdOnPlayerStart".equals(event)) {
            LunboItemBricksAdInner inner = owner;
            inner.bannerAdPlaying = true;
            if (inner.uiHandler != null) {
                owner.uiHandler.removeCallbacks(owner.restartRunnable);
            }

            owner.dispatchKubusEvent("kubus://home/lunbo/stop");
        } else if ("BannerAdOnPlayerStop".equals(event)) {
            LunboItemBricksAdInner inner = owner;
            // A restart is queued only if the ad was playing, so a stop without a prior start
            // leaves the carousel alone. The delay is the owner's restartDelayMs, which is 4000
            // unless the ad supplies another.
            if (inner.bannerAdPlaying) {
                if (owner.uiHandler != null) {
                    owner.uiHandler.removeCallbacks(owner.restartRunnable);
                    inner = owner;
                    inner.uiHandler.postDelayed(owner.restartRunnable, owner.restartDelayMs);
                }
            }

            LunboItemBricksAdInner stopped = owner;
            stopped.bannerAdPlaying = false;
        } else if ("BannerAdOnPlayerReady".equals(event)) {
            owner.tryFirePlayAd2();
        }

    }
}
