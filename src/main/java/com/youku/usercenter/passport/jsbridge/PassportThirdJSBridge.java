/*
 * Serves two actions to third-party pages. onGetUserId returns the logged-in user's id after
 * MiscUtil.encryptNumber. onShowLoginUI opens login and later answers with isLogin true or false
 * from a local broadcast. execute first requires the remote switch
 * allow_third_call_passport_third_js (default true), then requires the WebView's current URL host
 * to be listed in the trust_third_hosts JSON array. If either check fails, or the action is
 * unknown, it returns false. One LoginStatusReceiver per bridge is registered on first use and
 * pointed at each new callback; it answers once and then drops that callback.
 */
package com.youku.usercenter.passport.jsbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import passport.util.PassportHelper;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.util.MiscUtil;

import d.c.b.p.e_2;
import d.c.b.p.h_2;
import d.c.b.p.u_2;

import org.json.JSONArray;

/**
 * 三方页面 JS 桥接，获取 userid 和打开登录页面
 */
public class PassportThirdJSBridge extends e_2 {

    public static final String NAME = "aluPassportThirdJSBridge";
    public static final String ACTION_ON_GET_ENCRYPT_USERID = "onGetUserId";
    public static final String ACTION_ON_SHOW_LOGIN_UI = "onShowLoginUI";
    public static final String TAG = "YKLogin.PassportThirdJSBridge";
    /**
     * Created by the first onShowLoginUI call that has a context, then reused by later calls.
     */
    private LoginStatusReceiver mLoginStatusReceiver;

    @Override
    public boolean execute(String action, String param, h_2 callback) {
        //首先判断远程开关，是否运行第三方，其次再判断 host
        boolean allow = PassportHelper.getOrangeBoolean("allow_third_call_passport_third_js", "true");
        AdapterForTLog.loge(TAG, "allow_third_call_passport_js allow:" + allow + " action:" + action);
        if (!allow) {
            AdapterForTLog.loge(TAG, "not allow");
            return false;
        }

        //判断安全域名
        String url = mWebView.getUrl();
        if (!isTrustHost(url)) {
            AdapterForTLog.loge(TAG, "is not trust hosts url:" + url);
            return false;
        }

        if (ACTION_ON_GET_ENCRYPT_USERID.equals(action)) {
            onGetEncryptUserId(param, callback);
            return true;
        } else if (ACTION_ON_SHOW_LOGIN_UI.equals(action)) {
            onShowLoginUI(param, callback);
            return true;
        }

        return false;
    }

    /**
     * 判断是否是安全域名
     */
    private boolean isTrustHost(String url) {
        try {
            AdapterForTLog.loge(TAG, "is trust hosts url:" + url);

            String currentHost = MiscUtil.getHost(url);
            String trustDomains = PassportHelper.getOrangeString("trust_third_hosts", "");
            AdapterForTLog.loge(TAG, "curren host:" + currentHost + " trustDomains :" + trustDomains);

            if (TextUtils.isEmpty(trustDomains)) {
                AdapterForTLog.loge(TAG, "trust hosts is null");
                return false;
            }

            JSONArray trustArray = new JSONArray(trustDomains);

            for (int i = 0; i < trustArray.length(); i++) {
                String trustHost = trustArray.getString(i);
                if (TextUtils.equals(trustHost, currentHost)) {
                    return true;
                }
            }

        } catch (Exception e) {
            AdapterForTLog.loge(TAG, "is trust hosts error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 获取加密的 userid
     *
     * @param param JS 入参
     */
    private void onGetEncryptUserId(String param, h_2 jsCallback) {
        // When not logged in, the caller gets HY_ERROR_EXECUTE through setErrorCallback. Otherwise
        // the userId is passed through MiscUtil.encryptNumber and returned under key userId. param
        // is ignored.
        try {
            if (!PassportManager.getInstance().isLogin()) {
                setErrorCallback(jsCallback);
                return;
            }

            String userid = PassportManager.getInstance().getUserInfo().userId;
            String encryptId = MiscUtil.encryptNumber(userid);

            u_2 result = new u_2();
            result.b("userId", encryptId);
            jsCallback.i(result);

        } catch (Throwable t) {
            setErrorCallback(jsCallback);
        }
    }

    /**
     * 登录结果响应
     */
    public static class LoginStatusReceiver extends BroadcastReceiver {

        /**
         * Cleared after each broadcast it handles, so a callback gets at most one answer until
         * onShowLoginUI sets a new one.
         */
        public h_2 callback;

        public LoginStatusReceiver(h_2 jsCallback) {
            this.callback = jsCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (callback == null) {
                    return;
                }

                u_2 jsResult2 = new u_2();
                String action = intent.getAction();
                if (TextUtils.equals(action, "passport_user_login")) {//登录
                    jsResult2.a("isLogin", Boolean.TRUE);
                    callback.i(jsResult2);
                } else if (TextUtils.equals(action, "passport_login_cancel")) {//取消登录
                    jsResult2.a("isLogin", Boolean.FALSE);
                    callback.i(jsResult2);
                }
                // Dropped after any received broadcast, so later login or cancel events are
                // ignored until a new request arrives.
                callback = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开登录页面
     *
     * @param param    JS 入参
     * @param callback H5 回调
     */
    private void onShowLoginUI(String param, h_2 callback) {
        try {
            // Login starts before the receiver is set up. Registration happens only once per
            // bridge and only when mContext is present.
            PassportManager.getInstance().startLogin(mContext);

            if (mLoginStatusReceiver == null && mContext != null) {
                mLoginStatusReceiver = new LoginStatusReceiver(callback);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("passport_user_login");
                intentFilter.addAction("passport_login_cancel");
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginStatusReceiver, intentFilter);
            }

            // Covers later calls where the receiver already exists; on the first call it repeats
            // the constructor's assignment. A newer request replaces an unanswered older callback,
            // which then never gets a reply.
            if (mLoginStatusReceiver != null) {
                mLoginStatusReceiver.callback = callback;
            }
        } catch (Throwable t) {
            setErrorCallback(callback);
        }
    }

    /**
     * Separate from PassportJSBridge's version: it marks HY_ERROR_EXECUTE instead of HY_PARAM_ERR
     * and is private to this class.
     */
    private void setErrorCallback(h_2 jsCallback) {
        u_2 jsResult2 = new u_2();
        jsResult2.f("HY_ERROR_EXECUTE");
        jsCallback.d(jsResult2);
    }
}
