package app.feed.ad.card.ucad.dislike;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.main.feed.common.util.FeedUtils;

import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;
import com.alibaba.vase.v2.petals.feeducad.view.FeedUCAdView;

/**
 * The feed ad card's "not interested" answer: the card's component is taken out of the list.
 */
public class AdDislikeListener implements FeedAdDislikeDialog.DislikeListener {
    public final FeedUCAdView adView;
    /** The card's position in the feed when the dialog was opened. */
    public final int position;

    public AdDislikeListener(FeedUCAdView adView, int position) {
        this.adView = adView;
        this.position = position;
    }

    @Override
    public void onDislike() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("AdDislikeListener", "dislike ad card at " + position);
        }
        if (adView.feedItem != null) {
            FeedUtils.removeComponent(adView.feedItem.getComponent());
        }
    }
}
