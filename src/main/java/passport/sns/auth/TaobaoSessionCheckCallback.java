/*
 * Runs after AliMemberSDK init and decides whether a Taobao bind is needed. When checkSession is
 * set, it reads the "taobao" session and treats it as valid only if the session has a sid, a
 * non-zero loginTime and expireIn, and the current time in seconds is below expireIn. A valid
 * session ends in success with code 0. Otherwise it rebinds, passing needRefresh as the bind flag.
 * With rollback_set_user_token_again on, it first requests a "userToken" and continues in
 * TaobaoLinkCallback; otherwise it calls startBind directly.
 */
package passport.sns.auth;

import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.trace.SDKLogger;
import com.ali.user.open.service.SessionService;
import com.ali.user.open.session.Session;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.handler.TaoBaoAccountLinkHandler;
import com.youku.usercenter.passport.result.Result;

import passport.sns.callback.AuthCallback;
import passport.sns.config.ConfigHelper;

public class TaobaoSessionCheckCallback implements InitResultCallback {
    public final TaoBaoAccountLinkHandler handler;
    public final boolean checkSession;
    public final AuthCallback callback;
    public final boolean needRefresh;

    public TaobaoSessionCheckCallback(TaoBaoAccountLinkHandler handler, boolean checkSession, AuthCallback callback, boolean needRefresh) {
        this.handler = handler;
        this.checkSession = checkSession;
        this.callback = callback;
        this.needRefresh = needRefresh;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            AbsResult result = new Result();
            // The init error message is carried over; the code is not.
            result.setResultMsg(msg);
            callback.onFailure(result);
        }
    }

    @Override
    public void onSuccess() {

        // Stays false when checkSession is false, so the session is never read and a rebind always
        // follows.
        boolean sessionValid = false;
        if (checkSession) {
            if (!TextUtils.isEmpty("taobao")) {
                SDKLogger.d("YKLogin.TaoBaoAccountLinkHandler", "func isSessionValid");
                Session session = AliMemberSDK.getService(SessionService.class).getSession("taobao");
                if (session != null && !TextUtils.isEmpty(session.sid)) {
                    // loginTime is only checked against zero and plays no part in the expiry
                    // comparison.
                    if (session.loginTime != 0L && session.expireIn != 0L) {
                        // expireIn is compared in seconds
                        SDKLogger.d("YKLogin.TaoBaoAccountLinkHandler",
                                "isSessionValid()  " + (System.currentTimeMillis() / 1000L < session.expireIn));
                        // For example, with expireIn 5000, a clock of 4999999 ms gives 4999 and
                        // the session counts as valid, while 5000000 ms gives 5000 and it does
                        // not.
                        sessionValid = System.currentTimeMillis() / 1000L < session.expireIn;
                    } else {
                        SDKLogger.d("YKLogin.TaoBaoAccountLinkHandler",
                                "isSessionValid()  loginTime is 0 or expireIn is 0");
                    }
                } else {
                    SDKLogger.d("YKLogin.TaoBaoAccountLinkHandler", "isSessionValid()  session is null");
                }
            }
        }

        if (sessionValid) {
            if (callback != null) {
                AbsResult result;
                result = new Result();
                result.setResultCode(0);
                callback.onSuccess(result);
            }
        } else {
            //session无效则重新绑定
            if (ConfigHelper.getBoolean("rollback_set_user_token_again", "true")) {
                PassportManager manager = PassportManager.getInstance();
                // ensureInit is called before tokenService is read from the manager.
                manager.ensureInit();
                // The token result goes to TaobaoLinkCallback, which installs the token provider
                // and then calls startBind itself.
                manager.tokenService.requestToken("userToken", null, new TaobaoLinkCallback(handler, needRefresh, callback));
            } else {
                handler.startBind(needRefresh, callback);
            }
        }
    }
}
