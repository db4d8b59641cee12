/*
 * Receives the result of a follow click started by FollowButton. On success it copies the reported
 * followed flag into the item's follow DTO and redraws the button.
 */
package feed.pad.follow;

import app.social.follow.FollowCallback;
import app.follow.event.FollowEvent;

import com.youku.arch.pom.item.property.FollowDTO;

public class FollowResultListener implements FollowCallback {

    public final FollowButton followButton;

    public FollowResultListener(FollowButton followButton) {
        this.followButton = followButton;
    }

    @Override
    public void onFollowSuccess(FollowEvent followEvent) {
        // Unlike the helper's consumer, this writes and redraws even when the value has not
        // changed.
        if (followEvent != null && followEvent.data != null) {
            FollowDTO followFold = followButton.itemValue.follow;
            if (followFold != null) {
                followFold.isFollow = followEvent.data.isFollow;
                followButton.updateFollowView();
            }
        }

    }

    @Override
    public void onFollowFailure(FollowEvent followEvent) {
    }

}
