/*
 * Identifies a chat user by account id, device utdid and app key. The values come either from the
 * logged-in user plus local device and app config, or from an AccountInfo record. getTargetUser
 * joins the three into one key.
 */
package com.youku.ykheyui.ui.message.model;

import app.core.service.api.config.DebugConfig;
import app.core.device.MtopProvider;

import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.io.Serializable;

public class UserBase implements Serializable {
    private String accountId;
    private String utdid;
    private String appKey;

    public String getAccountId() {
        return accountId;
    }

    public String getUtdid() {
        return utdid;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The app key comes from DebugConfig and the utdid from MtopProvider, so only the account id
     * depends on the argument. userInfo must not be null, or reading mUid throws.
     */
    public void setMySelfAccountInfo(UserInfo userInfo) {
        this.appKey = DebugConfig.getAppKey();
        this.utdid = MtopProvider.getInstance().getUtdid();
        this.accountId = userInfo.mUid;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.appKey = accountInfo.appKey;
        this.utdid = accountInfo.utdid;
        this.accountId = accountInfo.accountId;
    }


    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The parts are joined with "_" in the order account id, utdid, app key. Java string
     * concatenation prints an unset part as "null", so account "42" with no utdid and app key "k"
     * gives "42_null_k".
     */
    public String getTargetUser() {
        return this.accountId + "_" + this.utdid + "_" + this.appKey;
    }
}
