package com.youku.laifeng.baselib.support.model;

import java.io.Serializable;

/**
 * The viewer's own info in a laifeng room (DATA_LAIFENG_ACTORUSERROOMINFO).
 */
public class ActorRoomUserInfo implements Serializable {
    public UserEntity user;

    public static class UserEntity implements Serializable {
        public String id;
        public String nickName;
        public String faceUrl;
        public int level;
        /** The user's gender as the user info API gives it. */
        public int gender;
    }
}
