package com.youku.yktalk.sdk.base.api.mtop.model;

/** A chat room member: the account and its profile. */
public class ChatRoomUserInfo {
    public String accountId;
    public String userId;
    public int accountType;
    public String appKey;
    public String utdid;
    public String nickName;
    public String profilePicture;
    public int gender;
    public String birthday;
    public String intro;
    public String extraInfo;
}
