/*
 * Runs Honor account sign-in to obtain an authorization code. oauth validates its inputs, stores
 * the callback and the from value in fields, and tries a silent sign-in. If that fails with status
 * 55 or 31, it opens the Honor authorization screen, whose result returns through onActivityResult
 * under REQUEST_CODE. Both paths finish in handleAuthSuccess or handleAuthFail. A later oauth call
 * replaces the callback and site that any pending result will use.
 */
package com.ali.user.open.oauth.honor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import c.o.a.b.z2.e_2;
import c.p.c.d.b_2;
import c.p.c.d.c_2;
import c.p.c.d.f.d_2;
import c.p.c.d.f.f_2;

import com.ali.user.open.core.trace.SDKLogger;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.base.BaseOauthServiceProviderImpl;
import com.hihonor.cloudservice.common.ApiException;
import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.hihonor.cloudservice.support.api.entity.auth.PermissionInfo;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;
import com.hihonor.cloudservice.support.feature.request.AbstractSignInOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HonorOauthServiceProviderImpl extends BaseOauthServiceProviderImpl {

    private static final String TAG = "Login.HonorOauthImpl";

    private OauthCallback mOauthCallback;
    private String mSite;
    private final int REQUEST_CODE = 1001;

    @Override
    public void logout(Context context, String from) {

    }

    @Override
    public boolean isLoginUrl(String url) {
        return false;
    }


    @Override
    public void oauth(Activity activity, String from, AppCredential appCredential, Map<String, String> params, OauthCallback callback) {
        // The callback is stored before any validation, so a null callback ends the call with only
        // a log line.
        mOauthCallback = callback;
        if(mOauthCallback == null){
            SDKLogger.d(TAG, "oauth call is null");
            return;
        }
        try {
            if (activity == null) {
                callback.onFail("honor",
                        1001, "activity is null");
                return;
            }
            if (appCredential == null) {
                callback.onFail("honor",
                        1002,
                        "appCredential is null");
                return;
            }

            // An empty appKey reuses code 1002, because the appKey becomes the client id of the
            // sign-in options.
            if(TextUtils.isEmpty(appCredential.appKey)){
                mOauthCallback.onFail("honor",
                        1002,
                        "appCredential appkey is null");
                return;
            }
            // Set only after the checks pass; handleAuthSuccess reports this value as the site
            // name.
            mSite = from;

            silentSignIn(activity, appCredential);
        }catch (Throwable e){
            // Anything thrown while building the options or starting the silent task, including
            // errors, is reported as 1005.
            mOauthCallback.onFail("honor",
                    1005,
                    "honor oauth error:" + e.getMessage());
        }
    }

    /**
     * Copies the default options' n and o sets into new sets, so the defaults are not modified,
     * then adds three extra scopes. A scope is skipped when it or its field c is null.
     */
    private SignInOptions createSignInOptions(String clientId){
        ArrayList<Scope> scopeList = new ArrayList<>();
        scopeList.add(new Scope("email"));
        scopeList.add(new Scope("https://www.hihonor.com/auth/account/mobile.number"));
        scopeList.add(new Scope("https://www.hihonor.com/auth/account/age.range"));
        // start from the default sign-in options and add the requested scopes
        AbstractSignInOptions defaultOptions = SignInOptions.t;
        Set<Scope> scopes = new HashSet<>();
        Set<PermissionInfo> permissions = new HashSet<>();
        scopes.addAll(defaultOptions.n);
        permissions.addAll(defaultOptions.o);
        if (!scopeList.isEmpty()) {
            for (Scope scope : scopeList) {
                if (scope != null && scope.c != null) {
                    scopes.add(scope);
                }
            }
        }
        return new SignInOptions(scopes, permissions, clientId, "", "", false, false, false, true, true, null, null);
    }

    /**
     * Finishes the activity unless it is already finishing. It logs any exception instead of
     * rethrowing it, because it runs inside task listeners.
     */
    private void finishAct(Activity activity) {
        try {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e2) {
            SDKLogger.d(TAG, "silentSignIn finish failed");
        }
    }

    /**
     * Attaches a success listener and a failure listener to the silent task, both using the same
     * executor field b. The success path reports the code and closes the activity. The failure
     * path either moves to the interactive screen or reports failure and closes the activity.
     */
    public void silentSignIn(final Activity activity, final AppCredential appCredential){
        final SignInOptions signInOptions = createSignInOptions(appCredential.appKey);
        n.b.y.a_2.b(activity, "Null activity is not permitted.");
        f_2 task = new c.p.c.c.a.c.a_2(activity, signInOptions).c();
        c.p.c.d.e_2 taskExecutors = c.p.c.d.e_2.a;
        task.a(new d_2<>(taskExecutors.b, new c_2<SignInAccountInfo>() {
            @Override
            public void onSuccess(SignInAccountInfo signInAccountInfo) {
                handleAuthSuccess(signInAccountInfo);
                finishAct(activity);
            }
        }));

        task.a(new c.p.c.d.f.b_2<>(taskExecutors.b, new b_2() {
            @Override
            public void onFailure(Exception e) {
                ApiException apiException = e instanceof ApiException ? (ApiException) e : null;
                // Only status 55 or 31 goes to jumpAuthorization, which keeps the activity open to
                // host the screen. Any other status, or any exception that is not an ApiException,
                // ends the flow; for example, status 3002 reports 1004.
                if (apiException != null && (apiException.getStatusCode() == 55 || apiException.getStatusCode() == 31)) {// 需要用户授权
                    // 跳转授权界面
                    jumpAuthorization(activity, appCredential);
                } else {
                    //静默失败直接返回Fail
                    handleAuthFail(e);
                    finishAct(activity);
                }
            }
        }));
    }

    private void handleAuthFail(Exception e) {
        if(mOauthCallback == null){
            SDKLogger.d(TAG, "handleAuthFail call is null");
            return;
        }

        // An ApiException other than 3002 yields 1003 with its status and message; for example,
        // status 8 with message x gives "honor oauth error code:8 error msg:x". Any other
        // exception yields 1003 with its own message.
        if(e instanceof ApiException){
            ApiException exception = (ApiException) e;
            int statusCode = exception.getStatusCode();
            SDKLogger.e(TAG, "sign in failed : " + statusCode);
            if(3002 == statusCode) {//返回code 3002 -》 3002用户取消授权
                this.mOauthCallback.onFail("honor",
                        1004, "honor oauth cancel");
            } else {
                this.mOauthCallback.onFail("honor",
                        1003,
                        "honor oauth error code:" + statusCode + " error msg:" + exception.getStatusMessage());
            }
        }else {
            this.mOauthCallback.onFail("honor",
                    1003,
                    "honor oauth error:" + e.getMessage());
        }
    }


    private void handleAuthSuccess(SignInAccountInfo signInAccountInfo){
        if (mOauthCallback == null) {
            SDKLogger.d(TAG, "handleAuthSuccess call is null");
            return;
        }
        //返回code
        HashMap<String, String> result = new HashMap<>();
        // The account info's field o is passed on as the code, and the site comes from mSite
        // rather than a fixed name.
        result.put("authCode", signInAccountInfo.o);
        mOauthCallback.onSuccess(mSite, result);
    }

    public void jumpAuthorization(Activity activity, AppCredential appCredential){
        if (mOauthCallback == null) {
            SDKLogger.d(TAG, "jumpAuthorization call is null");
            return;
        }
        final SignInOptions signInOptions = createSignInOptions(appCredential.appKey);
        n.b.y.a_2.b(activity, "Null activity is not permitted.");
        // A null intent is treated as an Honor client too old to show the screen and is reported
        // as 1003.
        Intent intent = new c.p.c.c.a.c.a_2(activity, signInOptions).b();
        if (intent == null) {
            SDKLogger.d(TAG, "Honor version too low");
            mOauthCallback.onFail("honor",
                    1003, "Honor version too low");
            return;
        }
        // The result is matched in onActivityResult by REQUEST_CODE.
        activity.startActivityFromChild(activity, intent, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. The result becomes a task: when e() is true, the
        // account from d() is reported; otherwise the exception from c() goes to handleAuthFail.
        // This path finishes no activity.
        if (REQUEST_CODE == requestCode) {
            f_2<SignInAccountInfo> task = e_2.c1(resultCode, data);
            if(task.e()){
                SignInAccountInfo signInAccountInfo = task.d();
                handleAuthSuccess(signInAccountInfo);
            }else {
                handleAuthFail(task.c());
            }
        }
    }
}
