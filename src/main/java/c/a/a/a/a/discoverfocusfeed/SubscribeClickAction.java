/*
 * Action installed while the item is followed. It toggles following through FeedFollowHelper with
 * UnfollowResultCallback, so success marks the item unfollowed; items without follow data are
 * ignored.
 */
package c.a.a.a.a.discoverfocusfeed;

import app.feed.interaction.FeedFollowHelper;

public class SubscribeClickAction implements DiscoverFocusCardView.SubscribeAction {
    public final DiscoverFocusHelper helper;
    public SubscribeClickAction(DiscoverFocusHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onAction() {
        if (helper.feedItem.follow == null) {
            return;
        }
        FeedFollowHelper followHelper = new FeedFollowHelper(helper.getContext(), helper.feedItem);
        followHelper.toggleFollow(new UnfollowResultCallback(helper));
    }
}
