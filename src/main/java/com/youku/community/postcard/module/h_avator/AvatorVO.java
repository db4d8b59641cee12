package com.youku.community.postcard.module.h_avator;

/**
 * What a post card's avatar shows: the picture, the user, the name and the identity badge.
 */
public class AvatorVO {

    /** Where the avatar is shown. */
    public enum Scene {
        COMMENT
    }

    public String avatarUrl;
    public String userId;
    public String nickName;
    public IdentityVO identity;
}
