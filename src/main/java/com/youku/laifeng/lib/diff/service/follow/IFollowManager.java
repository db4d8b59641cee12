package com.youku.laifeng.lib.diff.service.follow;

/** Keeps the follow and block state of users, told when a follow/block request is sent. */
public interface IFollowManager {
    void onFollowStateChanged(String userId, boolean followed);

    void onBlackStateChanged(String userId, boolean blocked);
}
