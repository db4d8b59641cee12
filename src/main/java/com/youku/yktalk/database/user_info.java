package com.youku.yktalk.database;

/**
 * A user's profile as stored in the local IM database.
 */
public class user_info {
    private String accountId;
    private Object accountType;
    private Object birthday;
    private CharSequence extraInfo;
    private Object gender;
    private Object intro;
    private Object name;
    private Object profilePicture;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Object getAccountType() {
        return accountType;
    }

    public void setAccountType(Object accountType) {
        this.accountType = accountType;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public CharSequence getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(CharSequence extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getIntro() {
        return intro;
    }

    public void setIntro(Object intro) {
        this.intro = intro;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(Object profilePicture) {
        this.profilePicture = profilePicture;
    }
}
