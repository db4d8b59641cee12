// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): it has no sign-in page; each
// sign-in call signs in one local account at once (uid "100", nickname "Lin": the account of the
// server stand-in's data.json), tells the registered LoginListeners and sends the
// com.youku.action.LOGIN broadcast and the SDK's own passport_user_login; logout signs out the same
// way (com.youku.action.LOGOUT, passport_user_logout).
package com.youku.usercenter.passport.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.account.login.listener.LoginListener;

import com.youku.usercenter.passport.remote.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Passport {
    private static final String TAG = "Passport";

    public enum InitState {
        WITHOUT_INIT_ACCOUNT_HANDLER, INIT_LAZY_NEED
    }

    /** The sign-in service behind the facade; this stand-in has no accounts to offer. */
    public static class Service {
        public boolean firstLogin() {
            return userInfo == null && !everLoggedIn;
        }

        public void isHuaweiLogin(Object callback) {
            Log.i(TAG, "isHuaweiLogin: no third-party sign-in in this build");
        }

        public void SNSAuth(String from, Object action) {
            Log.i(TAG, "SNSAuth(" + from + "): no third-party sign-in in this build");
        }

        public void initHonor() throws android.os.RemoteException {
            initialized = true;
        }
    }

    public static final Service service = new Service();
    public static final List<Object> loginListeners = new CopyOnWriteArrayList<>();
    public static Context appContext;
    public static Context applicationContext;
    public static boolean initCoreCalled;
    public static boolean initLazyCalled;
    public static Object lazyInitializer;
    public static boolean useLocalAccount;

    private static volatile UserInfo userInfo;
    private static volatile boolean everLoggedIn;
    private static volatile boolean initialized;
    private static boolean fingerprintAuthEnabled;
    private static String sToken = "";
    /** The application of the last sign-in, which the logout broadcast goes to. */
    private static Context broadcastContext;

    public static boolean checkInit(InitState state) {
        return checkInitState(state);
    }

    public static boolean checkInitState(InitState state) {
        if (state == InitState.INIT_LAZY_NEED) {
            return initLazyCalled || initialized;
        }
        return initCoreCalled || initialized;
    }

    public static boolean isInit() {
        return initCoreCalled || initialized;
    }

    public static boolean isInitialized() {
        return isInit();
    }

    public static boolean isFullInitMode(Context context) {
        return initLazyCalled;
    }

    public static boolean isLoadInterceptPage(Context context) {
        return false;
    }

    // ---- sign-in state ----

    public static boolean isLogin() {
        return userInfo != null;
    }

    public static boolean isLogin(Activity activity) {
        return isLogin();
    }

    public static boolean D() {
        return isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isLogined() {
        return isLogin();
    }

    public static boolean checkLoginStatus() {
        return isLogin();
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static UserInfo p() {
        return userInfo;
    }

    public static String getUserId() {
        UserInfo info = userInfo;
        return info != null && info.mUid != null ? info.mUid : "";
    }

    public static String i() {
        return getUserId();
    }

    public static String getSToken() {
        return isLogin() ? sToken : "";
    }

    public static String getStoken() {
        return getSToken();
    }

    public static String m() {
        return getSToken();
    }

    /**
     * The signed-in user's id token, encrypted by the SDK's security module for requests. This
     * stand-in has no security module to encrypt with, so it hands out none ("").
     */
    public static String j(Context context) {
        return "";
    }

    public static boolean isMobileBound() {
        return isLogin();
    }

    public static boolean w() {
        return isMobileBound();
    }

    public static boolean isVerified() {
        return isLogin();
    }

    public static boolean isAccountSafe() {
        return isLogin();
    }

    public static boolean isRestricted() {
        return false;
    }

    public static String getAccountSafeUrl() {
        return "";
    }

    public static String getSecurityCenterUrl() {
        return "";
    }

    public static boolean isFingerprintEnabled() {
        return false;
    }

    public static boolean isFingerprintAuthEnabled() {
        return fingerprintAuthEnabled && isFingerprintEnabled();
    }

    public static void P(boolean enabled) {
        fingerprintAuthEnabled = enabled;
    }

    /** Refreshes the signed-in session; without a server there is nothing to refresh. */
    public static void H() {
        Log.i(TAG, "refresh session, logged in: " + isLogin());
    }

    public static void logout() {
        if (userInfo == null) {
            return;
        }
        userInfo = null;
        sToken = "";
        Log.i(TAG, "logged out");
        for (Object listener : loginListeners) {
            if (listener instanceof LoginListener) {
                ((LoginListener) listener).onUserLogout();
            }
        }
        broadcast(broadcastContext, "com.youku.action.LOGOUT");
        broadcast(broadcastContext, "passport_user_logout");
    }

    /** Signs the local account in, unless someone is signed in already. */
    private static void signIn(Context context) {
        if (userInfo != null) {
            return;
        }
        UserInfo info = new UserInfo();
        info.mUid = "100";
        info.mYoukuUid = "100";
        info.mNickName = "Lin";
        sToken = "local-stoken-100";
        userInfo = info;
        everLoggedIn = true;
        broadcastContext = context == null ? null : context.getApplicationContext();
        Log.i(TAG, "signed in " + info.mUid);
        for (Object listener : loginListeners) {
            if (listener instanceof LoginListener) {
                ((LoginListener) listener).onUserLogin();
            }
        }
        broadcast(broadcastContext, "com.youku.action.LOGIN");
        broadcast(broadcastContext, "passport_user_login");
    }

    /** Sends the action to the app's receivers, both those of the context and the local ones. */
    private static void broadcast(Context context, String action) {
        if (context != null) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }

    // ---- sign-in pages: no sign-in page exists in this build; each call signs in at once ----

    public static void startLoginActivity(Context context) {
        startLoginActivity(context, null);
    }

    public static void startLoginActivity(Context context, String from) {
        Log.i(TAG, "sign-in requested from " + from);
        signIn(context);
    }

    /** Nobody is signed in to Taobao here, so the sid request always fails. */
    public static void getTaobaoSid(passport.core.taobao.TaobaoSidCallback callback, boolean showUi, boolean refresh, boolean silent) {
        callback.onSid(null, -1, "not signed in");
    }

    public static void startLoginActivity(Activity activity, int requestCode) {
        startLoginActivity(activity, String.valueOf(requestCode));
    }

    public static void startLogin(Context context) {
        startLoginActivity(context, null);
    }

    /** As startLoginActivity, with the page's launch extras (e.g. "start_transparent_page"). */
    public static void startLogin(Context context, java.util.Map<String, String> extras) {
        Log.i(TAG, "sign-in requested with extras " + extras);
        signIn(context);
    }

    public static void showLogin(Context context) {
        startLoginActivity(context, null);
    }

    public static void T(Context context) {
        startLoginActivity(context, null);
    }

    public static void b(Object resultListener) {
        Log.i(TAG, "bind phone requested; no account service in this build");
    }

    /** Asks to bind a phone to the account; without an account service the bind fails at once. */
    public static void bindMobile(app.seltenex.passport.api.bind.callback.ResultCallback callback) {
        Log.i(TAG, "bind phone requested; no account service in this build");
        if (callback != null) {
            callback.onFailure(null);
        }
    }

    public static void bindAccount(Object callback, String type, String from, boolean a, boolean b) {
        Log.i(TAG, "bind " + type + " requested; no account service in this build");
    }

    /** Asks whether a Taobao account is bound; without an account service the query fails at once. */
    public static void getTaobaoBindInfo(app.seltenex.passport.api.bind.callback.ResultCallback<com.youku.usercenter.passport.api.result.TaobaoBindInfo> callback) {
        Log.i(TAG, "taobao bind info requested; no account service in this build");
        if (callback != null) {
            callback.onFailure(new com.youku.usercenter.passport.api.result.TaobaoBindInfo());
        }
    }

    public static void bindTaobao(Object callback, String from) {
        bindAccount(callback, "taobao", from, false, false);
    }

    // ---- listeners ----

    public static void registerListener(Object listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public static void unregisterListener(Object listener) {
        loginListeners.remove(listener);
    }

    public static void N(Object listener) {
        registerListener(listener);
    }

    public static void Z(Object listener) {
        unregisterListener(listener);
    }

    public static void registerLoginCallback(Object listener) {
        registerListener(listener);
    }

    public static void registerLoginListener(Object listener) {
        registerListener(listener);
    }

    public static void unregisterLoginListener(Object listener) {
        unregisterListener(listener);
    }

    // ---- errors ----

    public static void reportError(Throwable e, String where) {
        Log.w(TAG, "error in " + where, e);
    }

    public static void handleException(Throwable e, String where) {
        reportError(e, where);
    }

    /**
     * Whether the account SDK takes over a link a web page opens (its own login or verification
     * pages); this stand-in has no such pages, so every link stays with the page.
     */
    public static boolean interceptUrl(Object webView, String url) {
        return false;
    }
}
