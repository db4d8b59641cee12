/*
 * Finishes an unfollow started by SubscribeClickAction. Success records not followed and failure
 * restores followed; both redraw the button through updateFollowState.
 */
package c.a.a.a.a.discoverfocusfeed;

import app.feed.interaction.FeedFollowHelper;

/**
 * description: 取消订阅
 */
public class UnfollowResultCallback implements FeedFollowHelper.FollowCallback {
    public final DiscoverFocusHelper helper;
    public UnfollowResultCallback(DiscoverFocusHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onSuccess() {
        DiscoverFocusHelper.updateFollowState(helper, false);
    }

    @Override
    public void onFailure() {
        DiscoverFocusHelper.updateFollowState(helper, true);
    }
}
