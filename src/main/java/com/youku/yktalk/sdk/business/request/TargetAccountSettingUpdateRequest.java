package com.youku.yktalk.sdk.business.request;

/**
 * Changes a setting that the current account (of curAccountType) keeps about one target account:
 * blocked is 1 to block it and 0 to unblock it.
 */
public class TargetAccountSettingUpdateRequest {
    private int curAccountType;
    private String targetAccountId;
    private int targetAccountType;
    private int blocked;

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

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }
}
