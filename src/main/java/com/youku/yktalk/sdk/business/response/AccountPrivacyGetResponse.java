package com.youku.yktalk.sdk.business.response;

/**
 * The private-message privacy setting of the current account: msgSenderConstraintLevel 1
 * everyone may send, 2 only followed accounts, 3 nobody.
 */
public class AccountPrivacyGetResponse {
    private int msgSenderConstraintLevel;

    public int getMsgSenderConstraintLevel() {
        return msgSenderConstraintLevel;
    }

    public void setMsgSenderConstraintLevel(int msgSenderConstraintLevel) {
        this.msgSenderConstraintLevel = msgSenderConstraintLevel;
    }
}
