package com.youku.yktalk.sdk.business.response;

/**
 * Reply to a privacy setting change; resp is true when the gateway applied it.
 */
public class AccountPrivacyChangeResponse {
    private boolean resp;

    public boolean isResp() {
        return resp;
    }

    public void setResp(boolean resp) {
        this.resp = resp;
    }
}
