package com.youku.usercenter.business.profile;

import java.io.Serializable;

/**
 * How an uploaded avatar was taken: channel "1" means it is in use at once; any other value
 * means it waits for review.
 */
public class AvatarStatus implements Serializable {
    public String channel;
}
