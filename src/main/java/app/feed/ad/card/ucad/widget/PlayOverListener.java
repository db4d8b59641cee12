package app.feed.ad.card.ucad.widget;

import com.alibaba.vase.v2.petals.feeducad.widget.DiscoverFeedUCAdView;
import com.alibaba.vase.v2.petals.feeducad.widget.FeedUCAdVideoPlayOverView;

/**
 * The play-over panel's link back to the ad card's media view: a tap on the panel opens the ad
 * through that view's click host.
 */
public class PlayOverListener implements FeedUCAdVideoPlayOverView.Listener {
    public final DiscoverFeedUCAdView adView;

    public PlayOverListener(DiscoverFeedUCAdView adView) {
        this.adView = adView;
    }
}
