package com.youku.usercenter.vo;

import java.io.Serializable;

/**
 * The signed-in user's profile as the profile pages show and edit it: nickname, gender (1 male,
 * 0 female, 2 unknown), birthday (seconds since 1970), self description and avatar.
 */
public class UserInfo implements Serializable {
    public String nickName;
    public int gender = 2;
    public long birthday;
    public String description;
    public Avatar avatar;
    /** The nickname as the server holds it (may differ from nickName while a change is reviewed). */
    public NickInfo nickInfo;

    /** The avatar picture. */
    public static class Avatar implements Serializable {
        public String url;
    }

    /** The server's nickname record. */
    public static class NickInfo implements Serializable {
        public String name;
    }
}
