package com.youku.planet.player.comment.share.api.data;

import com.youku.community.postcard.module.h_avator.IdentityVO;

/** The author of a shared comment: name, avatar and identity badge. */
public class User {
    public String mUserName;
    public String mAvatorUrl;
    public IdentityVO identity;
}
