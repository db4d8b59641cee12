package app.modules.room.social.follow;

import android.app.Activity;

import app.modules.room.chat.SubscribeCallback;
import app.modules.subscribe.core.FollowOperator;

/** Follows a room's host from a chat message: the operator doing it and where its result goes. */
public class FollowHelper {
    public final FollowOperator operator;
    public final SubscribeCallback callback;
    public boolean isFollowed;

    public FollowHelper(Activity activity, String targetId, SubscribeCallback callback) {
        this.operator = new FollowOperator(activity, targetId);
        this.callback = callback;
    }

    /** The current state, which the next performFollow turns over. */
    public void updateFollowState(boolean followed) {
        operator.setFollowed(followed);
    }
}
