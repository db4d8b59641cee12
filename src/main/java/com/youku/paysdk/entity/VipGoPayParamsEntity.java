package com.youku.paysdk.entity;

/**
 * The member cashier's order parameters a page hands over: the activity code, the sales channel
 * and the business ("default" for the member, "cibn" for the TV member).
 */
public class VipGoPayParamsEntity {
    private String activityCode;
    private String channel;
    private String biz;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }
}
