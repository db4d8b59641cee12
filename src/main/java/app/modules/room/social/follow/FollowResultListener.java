package app.modules.room.social.follow;

import app.modules.subscribe.core.FollowOperator;

/** Keeps a follow helper's state and hands the operator's result to its callback. */
public class FollowResultListener implements FollowOperator.FollowListener {
    public final FollowHelper helper;

    public FollowResultListener(FollowHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFollowChanged(boolean followed) {
        helper.isFollowed = followed;
        if (helper.callback != null) {
            helper.callback.onFollowChanged(followed);
        }
    }

    @Override
    public void onFollowFailed(boolean followed) {
        helper.isFollowed = followed;
        if (helper.callback != null) {
            helper.callback.onFollowFailed();
        }
    }
}
