/*
 * Reacts to a successful shake on a gesture interaction: it tracks gesture_sus, exposes click and
 * interact_done, then opens the owner's gesture landing without the pop exposure. Nothing happens
 * while the owner has no bid, and a null interactionInfo makes openLanding fall back to the bid
 * alone.
 */
package xad.vb.interact;

import app.ads.AdSdkManager;
import c.q0.g7.player.shake.ShakeListener;
import xad.banner.ut.BannerTracker;

/**
 * 摇一摇
 *
 */
public class GestureInteractListener implements ShakeListener {

    public final GestureHandler owner;

    public GestureInteractListener(GestureHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onShake() {
        if (this.owner.bidInfo != null) {
            BannerTracker.trackEvent("xad_interaction", "gesture_sus", this.owner.bidInfo, null);
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.owner.bidInfo, "click", false, false);
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.owner.bidInfo, "interact_done", false, false);
            GestureHandler gesture = this.owner;
            gesture.openLanding(gesture.interactionInfo, false);
        }
    }
}
