/*
 * Handles template events for the player-control banner by the action entry in the event data. On
 * close it empties the container, calls onAdClose and records a close for position in
 * NegFeedbackStore. On click, when the ad has no adm, it opens and reports the item if one is set,
 * then calls onAdClick. Unlike BallAreaEventListener, the click path has no separate clickable
 * flag.
 */
package ad.casting.banner;

import android.widget.FrameLayout;

import com.youku.gaiax.GaiaX;
import com.youku.noveladsdk.base.expose.ExposeWrapper;

import app.ad.negfeedback.NegFeedbackStore;
import app.ad.util3.OneAdLog;
import app.detail.switches.DetailIntentParser;
import app.core.template.event.gesture.GaiaXEvent;

public class PlayerBannerEventListener implements GaiaX.d_2 {
    public final int position;
    public final FrameLayout container;
    public final PlayerControlBannerAdView bannerAd;

    public PlayerBannerEventListener(PlayerControlBannerAdView bannerAd, FrameLayout container, int position) {
        this.bannerAd = bannerAd;
        this.container = container;
        this.position = position;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        if (event.data == null) {
            return;
        }
        // The action is read once and both comparisons use it; any other action, or a null one, is
        // ignored.
        final Object action = event.data.get("action");
        if ("close".equals(action)) {
            container.removeAllViews();
            bannerAd.callback.onAdClose();
            NegFeedbackStore.getInstance().addCloseRecord(position);
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PlayerControlBannerAdView", "on ad close.");
            }
        } else if ("click".equals(action) && !bannerAd.hasAdm()) {
            if (bannerAd.advItem != null) {
                DetailIntentParser.processAdClick(bannerAd.context, bannerAd.advItem, null);
                ExposeWrapper.getInstance().reportImpression(bannerAd.advItem, null, false);
            }
            bannerAd.callback.onAdClick();
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PlayerControlBannerAdView", "on ad click");
            }
        }
    }
}
