/*
 * Exposes sign-in to web pages as JS bridge methods that answer through callbackSuccess and
 * callbackFailure. getUserInfo returns the token pair from the cached response or runs a silent
 * sign-in. isLogin reports the signed-in state and can start interactive sign-in through
 * toHonorLogin, whose activity result onActivityResult exchanges for tokens. Silent sign-in, the
 * code exchange and their errors all pass through mLoginCallback into callbackResponse, which
 * caches the raw response text in the static body. init builds the request config once, before
 * loginManager is used.
 */
package com.hihonor.hm.h5.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.auth.honor.signin.HonorSignInClient;
import app.auth.task.api.Task;
import account.login.LoginCallback2;
import account.model.AuthRequest;
import app.platform.web.account.manager.Engine;
import app.h5.container.internal.H5ContainerConfig;
import app.h5.container.internal.H5Logger;
import webview.jsbridge.BaseJsMethod;
import app.shared.account.helper.signin.ContextHolder;

import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.hihonor.cloudservice.support.api.entity.auth.PermissionInfo;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;
import com.hihonor.cloudservice.support.feature.request.AbstractSignInOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import network.QualityMapper;

import org.json.JSONException;
import org.json.JSONObject;

import support.util.SdkUtils;

/**
 * 鉴权获取用户信息
 */
public class LoginMethods extends BaseJsMethod {
    private static final String TAG = "LoginMethods";
    /**
     * Request code shared by startActivityFromChild in toHonorLogin and the check in
     * onActivityResult.
     */
    private static final int mRequestCode = 1001;
    private AuthRequest loginConfig;
    /**
     * Static, so the cached response is shared by every instance. It is written on any successful
     * response, even an empty one, and no shown code clears it.
     */
    private static String body;
    /**
     * Kept between calls: isLogin updates it only when data is non-null, so a call with null data
     * reuses the previous value.
     */
    private boolean isToLogin = false;
    private Engine loginManager = new Engine();

    /**
     * Turns a successful response such as {"id_token":"a","access_token":"b"} into
     * {"token":"a","accessToken":"b"}. A missing key makes getString throw, and that is reported
     * as a failure with the exception message.
     */
    private void callbackResponse(QualityMapper<String> response) throws IOException {
        if (response.isSuccess()) {
            body = response.data;
            if (!TextUtils.isEmpty(body)) {

                try {
                    JSONObject obj = new JSONObject(body);
                    JSONObject result = new JSONObject();
                    result.put("token", obj.getString("id_token"));
                    result.put("accessToken", obj.getString("access_token"));
                    callbackSuccess(result);
                } catch (Exception e) {
                    H5Logger.logError(TAG, "callbackResponse: " + e);
                    callbackFailure(e.getMessage());
                }
            } else {
                callbackFailure("body is empty.");
            }
        } else if (response.error != null) {
            callbackFailure(null);
        } else {
            callbackFailure("errBody is Null.");
        }
    }

    private void init() {
        // Runs once per instance. After loginConfig is set, later calls return here, so the
        // activity captured on the first call stays in loginManager.
        if (loginConfig != null) {
            return;
        }
        // 定义哪些用户信息需要向用户申请授权，配置需要用的用户信息
        ArrayList<Scope> listScopes = new ArrayList<>();
        listScopes.add(new Scope("openid"));
        listScopes.add(new Scope("profile"));
        listScopes.add(new Scope("https://www.hihonor.com/auth/account/mobile.number"));
        listScopes.add(new Scope("https://www.hihonor.com/auth/account/country"));

        // toHonorLogin later reads name as the client id and scopes as extra sign-in scopes.
        loginConfig = new AuthRequest();
        // client_id
        loginConfig.name = H5ContainerConfig.getInstance().cacheDir;
        // client_secret
        loginConfig.token = H5ContainerConfig.getInstance().userAgentSuffix;
        loginConfig.scopes = listScopes;
        loginManager.context = getActivity();
        loginManager.config = loginConfig;
    }

    /**
     * getUserInfo
     *
     * @param jsonObject 请求参数
     */
    public void getUserInfo(JSONObject jsonObject) {
        // The cached body is reused unless it is empty or the page passes isRefresh true.
        // Otherwise a silent sign-in runs and answers through mLoginCallback.
        if (TextUtils.isEmpty(body) || jsonObject.optBoolean("isRefresh", false)) {
            init();
            loginManager.silentSignIn(mLoginCallback);
        } else {
            try {
                // Applies the same token mapping as callbackResponse to the cached text, with no
                // network call.
                JSONObject obj = new JSONObject(body);
                JSONObject result = new JSONObject();
                result.put("token", obj.getString("id_token"));
                result.put("accessToken", obj.getString("access_token"));
                callbackSuccess(result);
            } catch (Exception e) {
                H5Logger.logError(TAG, "callbackResponse: " + e);
                callbackFailure(e.getMessage());
            }
        }
    }

    /**
     * isLogin
     *
     * @param data data
     * @throws JSONException exception
     */
    public void isLogin(JSONObject data) throws JSONException {
        if (data != null) {
            isToLogin = data.optBoolean("toLogin", false);
        }
        Context context = this.getActivity();
        // When signed in, the method answers {isLogin:true} at once. Otherwise toLogin chooses
        // between starting interactive sign-in, which answers later via onActivityResult, and
        // answering {isLogin:false}.
        if (ContextHolder.isSignedIn(context)) {
            JSONObject object = new JSONObject();
            try {
                object.put("isLogin", true);
            } catch (Exception e) {
                H5Logger.logInfo(TAG, "result: ");
            }
            callbackSuccess(object);
        } else {
            if (isToLogin) {
                toHonorLogin(null);
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("isLogin", false);
                } catch (Exception e) {
                    H5Logger.logInfo(TAG, "isLogin:" + e.getMessage());
                }
                callbackSuccess(object);
            }
        }
    }

    /**
     * LoginCallback 回调
     */
    public LoginCallback2 mLoginCallback = new LoginCallback2() {

        @Override
        public void onSuccess(QualityMapper<String> response) {
            try {
                callbackResponse(response);
            } catch (IOException e) {
                callbackFailure(e.getMessage());
            }
        }

        @Override
        public void onFailure(Exception e) {
            // instanceof is false for null, so a null exception also ends here, with a null
            // message.
            if (!(e instanceof ApiException)) {
                callbackFailure(e == null ? null : e.getMessage());
                return;
            }
            ApiException apiException = (ApiException) e;
            // Status codes 55 and 31 from silent sign-in switch to the interactive sign-in
            // activity instead of failing. Other API errors are reported with their message.
            if (apiException.getStatusCode() == 55
                    || apiException.getStatusCode() == 31) {
                H5Logger.logError("ILoginCallback",
                        "silentSignIn failed, errorCode: "
                                + apiException.getStatusCode());
                toHonorLogin(null);
            } else {
                callbackFailure(apiException.getMessage());
            }
        }

        @Override
        public void onFailure(String error) {
            callbackFailure(error);
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started by toHonorLogin is handled. On success, field o of the result
        // goes to exchangeCode, which answers through mLoginCallback like a silent sign-in.
        if (mRequestCode == requestCode) {
            Task<SignInAccountInfo> accountInfo = ContextHolder
                    .parseSignInResult(resultCode, data);
            if (accountInfo.isSuccessful()) {
                loginManager.exchangeCode(accountInfo.getResult().o, mLoginCallback);
            } else {
                // On failure the page gets the exception's toString, not just its message.
                callbackFailure(accountInfo.getException().toString());
            }
        }
    }

    /**
     * 启动帐号登录授权
     */
    public void toHonorLogin(JSONObject data) {
        // init runs first so that loginManager.config and its context are set.
        init();
        Engine loginManager = this.loginManager;
        AbstractSignInOptions defaultOptions = SignInOptions.t;
        HashSet<Scope> scopes = new HashSet<>();
        Set<PermissionInfo> permissionInfos = new HashSet<>();
        // The n and o sets of SignInOptions.t are copied into new HashSets, so adding config
        // scopes below changes only these copies.
        scopes.addAll(defaultOptions.n);
        permissionInfos.addAll(defaultOptions.o);
        ArrayList<Scope> configScopes = loginManager.config.scopes;
        if (configScopes != null && configScopes.size() != 0) {
            for (Scope scope : configScopes) {
                // Null scopes, and scopes whose field c is null, are skipped.
                if (scope != null && scope.c != null) {
                    scopes.add(scope);
                }
            }
        }
        String clientId = loginManager.config.name;
        SignInOptions options = new SignInOptions(scopes, permissionInfos, clientId, "", "", false, false, false, true, true, null, null);
        Context context = loginManager.context;
        SdkUtils.checkNotNull(context, "Null context is not permitted.");
        Intent intent = new HonorSignInClient(context, options).getSignInIntent();
        Context activityContext = loginManager.context;
        // The sign-in intent is started only from an Activity context; otherwise the error is only
        // logged and the page gets no callback.
        if (activityContext instanceof Activity) {
            Activity activity = (Activity) activityContext;
            activity.startActivityFromChild(activity, intent, mRequestCode);
        } else {
            H5Logger.logError("LoginManager", "context is not an instance of Activity");
        }
    }
}
