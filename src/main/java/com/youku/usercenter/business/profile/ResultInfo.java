package com.youku.usercenter.business.profile;

import java.io.Serializable;

/**
 * The answer to an avatar upload: the avatar's status and the server's message for the user.
 */
public class ResultInfo implements Serializable {
    public AvatarStatus avatarStatus;
    public String message;
}
