package app.social.follow;

import app.follow.event.FollowEvent;

/**
 * Outcome of a follow request made by a FollowWidgetView.
 */
public interface FollowCallback {
    void onFollowSuccess(FollowEvent followEvent);

    void onFollowFailure(FollowEvent followEvent);
}
