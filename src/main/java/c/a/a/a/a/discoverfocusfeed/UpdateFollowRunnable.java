/*
 * Redraws the subscribe button on the helper's handler after a follow change, then binds exposure
 * tracking to it.
 */
package c.a.a.a.a.discoverfocusfeed;

import com.hihonor.youku.video.R;

public class UpdateFollowRunnable implements Runnable {

    public final DiscoverFocusHelper helper;
    public final boolean isFollow;

    public UpdateFollowRunnable(DiscoverFocusHelper helper, boolean isFollow) {
        this.helper = helper;
        this.isFollow = isFollow;
    }

    @Override
    public void run() {
        DiscoverFocusCardView cardView = helper.cardView;

        // 关注状态
        if (helper.feedItem.follow.isFollow) {
            cardView.setSubscribeText(R.string.yk_feed_base_discover_card_uploader_subscribed,
                    "button_normal_large_pic");
            cardView.subscribeAction = new SubscribeClickAction(helper);
        } else {
            // 未关注状态
            cardView.setSubscribeText(R.string.yk_feed_base_discover_card_uploader_subscribe_no_plus,
                    "button_primary_large2_pic");
            cardView.subscribeAction = new UnsubscribeClickAction(helper);
            // Visibility is recomputed only in the not-followed branch; the followed branch leaves
            // it as it was.
            cardView.setSubscribeVisible(helper.isSubscribable());
        }
        // The constructor flag picks the tracking key: true gives smallscreen_endunsubscribe,
        // false gives smallscreen_endsubscribe.
        helper.reportExposure(helper.cardView.subscribeButton,
                isFollow ? "smallscreen_endunsubscribe" : "smallscreen_endsubscribe", "common");
    }
}
