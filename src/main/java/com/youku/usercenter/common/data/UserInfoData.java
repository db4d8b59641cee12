package com.youku.usercenter.common.data;

import java.io.Serializable;

/**
 * The account's review state as the user center returns it: for avatar, nickname and self
 * description, 1 means a change is being reviewed.
 */
public class UserInfoData implements Serializable {
    public Content content;

    public static class Content implements Serializable {
        public int avatarStat;
        public int nickNameStatus;
        public int resumeStatus;
    }
}
