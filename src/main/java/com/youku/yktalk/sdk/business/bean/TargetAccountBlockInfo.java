package com.youku.yktalk.sdk.business.bean;

/**
 * One entry of a batch block-setting reply: the target account and whether the current account
 * blocked it (blocked 1) or not.
 */
public class TargetAccountBlockInfo {
    private TargetAccountInfo targetAccountInfo;
    private int blocked;

    public TargetAccountInfo getTargetAccountInfo() {
        return targetAccountInfo;
    }

    public void setTargetAccountInfo(TargetAccountInfo targetAccountInfo) {
        this.targetAccountInfo = targetAccountInfo;
    }

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    /** The target account: its id and account type (1 a user). */
    public static class TargetAccountInfo {
        private String accountId;
        private int accountType;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }
}
