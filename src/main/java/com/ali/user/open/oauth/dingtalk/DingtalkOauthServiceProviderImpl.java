/*
 * Starts a DingTalk OAuth login. After checking its inputs, it parks the callback in
 * DingtalkAuthRespHandler and asks the DingTalk API for a code-type authorization with a consent
 * prompt. The result therefore arrives later through that handler, not as a return from this
 * method.
 */
package com.ali.user.open.oauth.dingtalk;

import android.app.Activity;
import android.content.Context;

import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.base.BaseOauthServiceProviderImpl;
import com.android.dingtalk.openauth.AuthLoginParam;
import com.android.dingtalk.openauth.DDAuthApiFactory;

import java.util.Map;

public class DingtalkOauthServiceProviderImpl extends BaseOauthServiceProviderImpl {

    @Override
    public void oauth(Activity activity, String from, AppCredential appCredential, Map<String, String> params, OauthCallback callback) {
        try {
            if(activity == null){
                callback.onFail("dingding",
                        901,
                        "activity is null");
                return;
            }

            if(appCredential == null){
                callback.onFail("dingding",
                        902,
                        "appCredential is null");
                return;
            }

            // Must be set before authLogin runs, because the response handler drops any result
            // when no callback is stored.
            DingtalkAuthRespHandler.getInstance().setCallback(callback);//callback会在handleDingtalkAuthResp里处理

            AuthLoginParam param = AuthLoginParam.AuthLoginParamBuilder.newBuilder()
                    .appId(appCredential.appKey)
                    .scope(appCredential.scope)
                    .redirectUri(appCredential.redirectUrl)
                    .responseType("code")
                    .prompt("consent")
                    .build();
            DDAuthApiFactory.createDDAuthApi(activity, param).authLogin();
        }catch (Exception e){
            // Failures while building the parameters or launching the login are reported as 905
            // with the exception message.
            callback.onFail("dingding",
                    905,
                    "dingtalk oauth error:" + e.getMessage());
        }

    }

    @Override
    public void logout(Context context, String from) {

    }

    @Override
    public boolean isLoginUrl(String url) {
        return false;
    }
}
