package com.youku.yktalk.sdk.business.request;

/**
 * Asks for the settings that the current account (of curAccountType) keeps about one target
 * account (its id and type).
 */
public class TargetAccountSettingGetRequest {
    private int curAccountType;
    private String targetAccountId;
    private int targetAccountType;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }

    public String getTargetAccountId() {
        return targetAccountId;
    }

    public void setTargetAccountId(String targetAccountId) {
        this.targetAccountId = targetAccountId;
    }

    public int getTargetAccountType() {
        return targetAccountType;
    }

    public void setTargetAccountType(int targetAccountType) {
        this.targetAccountType = targetAccountType;
    }
}
