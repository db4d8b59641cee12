/*
 * Turns a shake into a bid event: each shake passes the owning pause ad view's current bid to its
 * listener's onBidReady.
 */
package ad.fullscreen.pause;

import c.q0.g7.player.shake.ShakeListener;

public class PauseAdShakeCallback implements ShakeListener {
    public final PauseAdView owner;

    public PauseAdShakeCallback(PauseAdView pauseAdView) {
        owner = pauseAdView;
    }

    @Override
    public void onShake() {
        PauseAdView owner = this.owner;
        owner.listener.onBidReady(owner.bidInfo);
    }
}
