package com.youku.laifeng.baselib.support.model;

/** The signed-in Laifeng user as the user-info API answers it (id, nick name, avatar, coins). */
public class BeanUserInfo {
    public String id;
    public String nickName;
    public String faceUrl;
    public String coins;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCoins() {
        return coins;
    }
}
