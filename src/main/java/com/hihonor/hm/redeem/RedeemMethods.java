/*
 * Bridge methods the H5 redeem page calls: one returns user data from the AppInfo registered in
 * the RedeemHolder singleton, and the other relays the page's redeem outcome to the RedeemCallback
 * registered there.
 */
package com.hihonor.hm.redeem;

import app.platform.modules.redeem.RedeemHolder;
import app.platform.modules.redeem.callback.AppInfo;
import app.platform.modules.redeem.data.AppInfoData;
import app.platform.modules.redeem.log.RedeemLog;

import org.json.JSONObject;

import webview.jsbridge.BaseJsMethod;

/**
 * 前端h5通过jsbridge调用客户端
 */
public class RedeemMethods extends BaseJsMethod {
    /**
     * 前端调用客户端获取用户数据的方法.
     *
     * @param jsonData 前端传入的参数（未使用）
     */
    public void getWhiteAppUserData(final JSONObject jsonData) {
        try {
            AppInfo appInfo = RedeemHolder.getInstance().appInfo;
            AppInfoData appInfoData = appInfo != null ? appInfo.getAppInfo() : new AppInfoData();
            // With no AppInfo registered, a fresh AppInfoData is used; data is preferred, and uid
            // is the fallback when data is null.
            callbackSuccess("userData", appInfoData.data != null ? appInfoData.data : appInfoData.uid);
        } catch (Exception e) {
            callbackFailOther(e.getMessage());
            RedeemLog.log("RedeemMethods", "getWhiteAppUserData error: " + e.getMessage());
        }
    }

    /**
     * 前端通知客户端领取结果的方法.
     *
     * @param jsonData 前端传入的参数，包含redeemResult与message
     */
    public void notifyRedeemResult(final JSONObject jsonData) {
        try {
            // A missing or non-boolean redeemResult counts as failure, and a missing message
            // becomes null.
            boolean isSuccess = jsonData.optBoolean("redeemResult", false);
            String message = jsonData.optString("message", null);
            if (isSuccess) {
                RedeemHolder.getInstance().callback.showRedeemSuccess(message);
            } else {
                RedeemHolder.getInstance().callback.showRedeemFailure(message);
            }
        } catch (Exception e) {
            // Any exception in the try, such as one from a null jsonData, is still reported
            // through showRedeemFailure with the exception's message.
            RedeemLog.log("RedeemMethods", "redeemResult error: " + e.getMessage());
            RedeemHolder.getInstance().callback.showRedeemFailure(e.getMessage());
        }
    }
}
