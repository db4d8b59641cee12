/*
 * Action installed while the item is not followed. It toggles following with FollowResultCallback,
 * so success marks the item followed; items without follow data are ignored.
 */
package c.a.a.a.a.discoverfocusfeed;

import app.feed.interaction.FeedFollowHelper;

public class UnsubscribeClickAction implements DiscoverFocusCardView.SubscribeAction {
    public final DiscoverFocusHelper helper;
    public UnsubscribeClickAction(DiscoverFocusHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onAction() {
        if (helper.feedItem.follow == null) {
            return;
        }
        FeedFollowHelper helper1 = new FeedFollowHelper(helper.getContext(), helper.feedItem);
        helper1.toggleFollow(new FollowResultCallback(helper));
    }
}
