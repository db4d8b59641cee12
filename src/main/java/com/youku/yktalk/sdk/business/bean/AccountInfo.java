package com.youku.yktalk.sdk.business.bean;

public class AccountInfo {
    private String accountId;
    public String getAccountId() {
        return accountId;
    }
    private Object accountType;
    public Object getAccountType() {
        return accountType;
    }
    private Object birthday;
    public Object getBirthday() {
        return birthday;
    }
    private String extraInfo;
    public String getExtraInfo() {
        return extraInfo;
    }
    private Object gender;
    public Object getGender() {
        return gender;
    }
    private Object intro;
    public Object getIntro() {
        return intro;
    }
    private Object name;
    public Object getName() {
        return name;
    }
    private Object profilePicture;
    public Object getProfilePicture() {
        return profilePicture;
    }
}
