package com.youku.yktalk.sdk.base.api.mtop.model;

public class AccountInfo {
    public String accountId;
    public int accountType;
    public String appKey;
    public Object birthday;
    public String extraInfo;
    public int gender;
    public String intro;
    public String nickName;
    public String profilePicture;
    public String utdid;
}
