/*
 * Finishes a follow started by UnsubscribeClickAction. Success records the item as followed and
 * failure as not followed; both redraw through updateFollowState.
 */
package c.a.a.a.a.discoverfocusfeed;

import app.feed.interaction.FeedFollowHelper;

/**
 * description: 订阅
 */
public class FollowResultCallback implements FeedFollowHelper.FollowCallback {
    public final DiscoverFocusHelper helper;

    public FollowResultCallback(DiscoverFocusHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onSuccess() {
        DiscoverFocusHelper.updateFollowState(helper, true);
    }

    @Override
    public void onFailure() {
        DiscoverFocusHelper.updateFollowState(helper, false);
    }
}
