package com.youku.yktalk.sdk.business.response;

/**
 * The settings that the current account keeps about one target account: blocked is 1 when the
 * target is blocked.
 */
public class TargetAccountSettingGetResponse {
    private int blocked;

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }
}
