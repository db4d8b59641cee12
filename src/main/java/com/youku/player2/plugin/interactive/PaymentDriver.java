/*
 * Turns an engine request into a pay page event on the player's event bus, sending the user to
 * login first when the login service reports them logged out.
 */
package com.youku.player2.plugin.interactive;

import common.app.account.api.login.LoginService;
import common.app.account.api.provider.LoginServiceProvider;
import shared.app.log.core.AppLog;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class PaymentDriver {
    private static final String TAG = "IE>>>PaymentDriver";
    private final PlayerContext mPlayerContext;

    public PaymentDriver(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    public void showShoppingGuide(com.alibaba.fastjson.JSONObject modelJsonObj) {
        if (AppLog.DEBUG) AppLog.logVerbose(TAG, "showShoppingGuide() - modelJsonObj:" + modelJsonObj);
        LoginService loginImpl = LoginServiceProvider.getLoginService();
        // A missing login service skips the check and goes straight to posting; a logged-out user
        // is sent to login and this call ends without posting anything.
        if (loginImpl != null && !loginImpl.isLogin()) {
            AppLog.logVerbose(TAG, "showShoppingGuide() - go login");
            loginImpl.goLogin(mPlayerContext.getContext());
            return;
        }

        try {
            // Without a playerAttrs key nothing is posted; its value is forwarded whole under
            // vipPayInfo.
            if (modelJsonObj != null && modelJsonObj.containsKey("playerAttrs")) {
                Event event = new Event("kubus://pay/request/pay_page_show");
                Map<String, Object> data = new HashMap<>();
                JSONObject playerAttrs = modelJsonObj.getJSONObject("playerAttrs");
                data.put("vipPayInfo", playerAttrs);
                event.data = data;
                mPlayerContext.getEventBus().post(event);
            }
        } catch (Exception e) {
            // Any exception from reading playerAttrs or posting is logged and swallowed here.
            AppLog.logError(TAG, "showShoppingGuide() - caught exception:" + e);
            e.printStackTrace();
        }
    }
}
