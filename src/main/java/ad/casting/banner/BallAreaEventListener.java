/*
 * Handles template events for the ball-area banner by the action entry in each event's data. On
 * close it records a close for adId in NegFeedbackStore, empties the container and calls
 * onAdClose. On click, and only when the ad has no adm, it opens and reports the item if clickable
 * is set, then calls onAdClick.
 */
package ad.casting.banner;

import com.youku.gaiax.GaiaX;
import com.youku.noveladsdk.banner.ADFrameLayout;
import com.youku.noveladsdk.base.expose.ExposeWrapper;

import app.ad.negfeedback.NegFeedbackStore;
import app.detail.switches.DetailIntentParser;
import app.core.template.event.gesture.GaiaXEvent;

public class BallAreaEventListener implements GaiaX.d_2 {
    public final int adId;
    public final ADFrameLayout container;
    public final BallAreaBannerAd ballAd;
    /**
     * Receives the exposure flag from BallAreaBannerAd, so the click handling and impression
     * report follow the same condition as the exposure report.
     */
    public final boolean clickable;

    public BallAreaEventListener(BallAreaBannerAd ballAd, int adId, ADFrameLayout container, boolean clickable) {
        this.ballAd = ballAd;
        this.adId = adId;
        this.container = container;
        this.clickable = clickable;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if (event.data == null || ballAd.callback == null) {
            return;
        }
        if ("close".equals(event.data.get("action"))) {
            NegFeedbackStore.getInstance().addCloseRecord(adId);
            container.removeAllViews();
            ballAd.callback.onAdClose();
        } else if ("click".equals(event.data.get("action")) && !ballAd.hasAdm()) {
            if (ballAd.advItem != null) {
                if (clickable) {
                    DetailIntentParser.processAdClick(ballAd.context, ballAd.advItem, null);
                    ExposeWrapper.getInstance().reportImpression(ballAd.advItem, null, false);
                }
            }
            ballAd.callback.onAdClick();
        }
    }
}
