package com.youku.yktalk.sdk.business.request;

/**
 * Changes who may send private messages to the current account (of curAccountType):
 * msgSenderConstraintLevel 1 everyone, 2 only followed accounts, 3 nobody.
 */
public class AccountPrivacyChangeRequest {
    private int curAccountType;
    private int msgSenderConstraintLevel;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }

    public int getMsgSenderConstraintLevel() {
        return msgSenderConstraintLevel;
    }

    public void setMsgSenderConstraintLevel(int msgSenderConstraintLevel) {
        this.msgSenderConstraintLevel = msgSenderConstraintLevel;
    }
}
