package com.youku.usercenter.passport.handler;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.trace.SDKLogger;
import com.ali.user.open.ucc.UccService;
import com.youku.usercenter.passport.PassportManager;

import passport.analytics.TrackHelper;
import passport.sns.auth.TaobaoBindCallback;
import passport.sns.auth.TaobaoSessionCheckCallback;
import passport.sns.auth.TaobaoTokenCallback;
import passport.sns.callback.AuthCallback;

/**
 * Links the signed-in account with a Taobao account through the UCC (member) SDK. Each step first
 * starts the SDK: linkAccount reuses a still-valid Taobao session (TaobaoSessionCheckCallback),
 * startBind runs the bind itself (TaobaoBindCallback). The SDK asks for the account's user token
 * through requestUserToken.
 */
public class TaoBaoAccountLinkHandler {
    public static final String TAG = "YKLogin.TaoBaoAccountLinkHandler";

    /** Sign-in scene sent with the bind; empty sends none. */
    public final String scene;
    /** Bind through the H5 page only. */
    public final boolean h5Only;
    /** Show the H5 bind page as a half screen. */
    public final boolean halfH5;
    /** How many user token requests failed since the handler was made. */
    public int userTokenFailures;

    public TaoBaoAccountLinkHandler(String scene, boolean h5Only, boolean halfH5) {
        this.scene = scene;
        this.h5Only = h5Only;
        this.halfH5 = halfH5;
    }

    /**
     * Starts the SDK, then reuses a valid Taobao session (when checkSession) or binds again.
     */
    public void linkAccount(boolean checkSession, boolean needRefresh, AuthCallback callback) {
        PassportManager manager = PassportManager.getInstance();
        AliMemberSDK.init(manager.context, manager.getUccInitParam(),
                new TaobaoSessionCheckCallback(this, checkSession, callback, needRefresh));
    }

    /**
     * Starts the SDK and binds. With needRefresh, the SDK's Taobao session is dropped first, so the
     * bind gets a new one.
     */
    public void startBind(boolean needRefresh, AuthCallback callback) {
        SDKLogger.d(TAG, "startBind needRefresh=" + needRefresh);
        PassportManager manager = PassportManager.getInstance();
        if (needRefresh) {
            UccService uccService = AliMemberSDK.getService(UccService.class);
            if (uccService != null) {
                uccService.logout(manager.context, "taobao");
            }
        }
        AliMemberSDK.init(manager.context, manager.getUccInitParam(),
                new TaobaoBindCallback(this, h5Only, scene, halfH5, callback));
    }

    /**
     * Asks the passport token service for the account's Taobao user token and hands it (or the
     * failure) to memberCallback.
     */
    public static void requestUserToken(TaoBaoAccountLinkHandler handler, java.util.Map<String, String> params,
                                        MemberCallback memberCallback) {
        PassportManager manager = PassportManager.getInstance();
        manager.ensureInit();
        manager.tokenService.requestToken("userToken", params, new TaobaoTokenCallback(handler, memberCallback));
    }

    /** Counts and tracks a failed user token request. */
    public static void handleUserTokenFailure(TaoBaoAccountLinkHandler handler) {
        if (handler != null) {
            handler.userTokenFailures++;
        }
        SDKLogger.d(TAG, "requestUserToken failed");
        TrackHelper.trackClick("page_gettaobaotoken", "Yktaobaoneedtaobaotokengettokenfail", "a2h21.10281627.1.6", null);
    }
}
