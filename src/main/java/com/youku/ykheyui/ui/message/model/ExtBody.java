/*
 * Serializable carrier for a message sender's profile fields, app and device identifiers, feedback
 * strings for the sender and the receiver, and mention data. Each field has a plain getter and
 * setter with no checks. toString prints only the two feedback strings.
 */
package com.youku.ykheyui.ui.message.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so all of them can be written by Java serialization.
 */
public class ExtBody implements Serializable {
    private String avatar;
    private String nickname;
    private String age;
    private String intro;
    /**
     * Defaults to 0 when unset, unlike BuddyInfo, whose gender starts at 2.
     */
    private int gender;
    private String loc;
    private int accountType;
    private String appkey;
    private String utdid;
    /**
     * The sender and receiver feedback strings are stored separately. These two are the only
     * fields toString prints.
     */
    private String feedbackToSender;
    private String feedbackToReceiver;
    private   String extraInfo;
    private String atName;
    private String atContent;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUtdid() {
        return utdid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public String getFeedbackToSender() {
        return feedbackToSender;
    }

    public void setFeedbackToSender(String feedbackToSender) {
        this.feedbackToSender = feedbackToSender;
    }

    public String getFeedbackToReceiver() {
        return feedbackToReceiver;
    }

    public void setFeedbackToReceiver(String feedbackToReceiver) {
        this.feedbackToReceiver = feedbackToReceiver;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAtName() {
        return atName;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    @Override
    public String toString() {
        return "ExtBody{" +
                "feedbackToSender='" + feedbackToSender + '\'' +
                ", feedbackToReceiver='" + feedbackToReceiver + '\'' +
                '}';
    }
}
