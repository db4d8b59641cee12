package com.youku.yktalk.sdk.business.request;

/**
 * Asks for the private-message privacy setting of the current account (of curAccountType).
 */
public class AccountPrivacyGetRequest {
    private int curAccountType;

    public int getCurAccountType() {
        return curAccountType;
    }

    public void setCurAccountType(int curAccountType) {
        this.curAccountType = curAccountType;
    }
}
