package app.core.relation.follow;

import app.core.relation.follow.widget.result.FollowEvent;

/** Result of one follow toggle asked of a follow widget. */
public interface FollowCallback {
    void onSuccess(FollowEvent followEvent);

    void onError(FollowEvent followEvent);
}
