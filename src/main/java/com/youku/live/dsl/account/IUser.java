package com.youku.live.dsl.account;

/**
 * The logged-in user.
 */
public interface IUser {
    String getId();

    String getNickName();

    String getAvatarUrl();
}
