/*
 * Receives a user-token result on the way to a Taobao bind. With a non-empty token it installs a
 * TaobaoUserTokenProvider so the UCC SDK gets exactly that token. It then asks
 * TaoBaoAccountLinkHandler.startBind to continue with bindFlag and the original callback. A failed
 * request passes the token result through unchanged, while an empty token becomes a failure with
 * an empty Result.
 */
package passport.sns.auth;

import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.handler.TaoBaoAccountLinkHandler;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.TaobaoTokenResult;

import passport.sns.callback.AuthCallback;

public class TaobaoLinkCallback implements AuthCallback {
    public final TaoBaoAccountLinkHandler handler;
    public final boolean bindFlag;
    public final AuthCallback callback;

    public TaobaoLinkCallback(TaoBaoAccountLinkHandler handler,boolean bindFlag,AuthCallback callback) {
        this.handler = handler;
        this.bindFlag = bindFlag;
        this.callback = callback;
    }

    @Override
    public void onFailure(AbsResult result) {
        // The cast requires a TaobaoTokenResult; the same object is then passed on to callback.
        TaobaoTokenResult tkResult = (TaobaoTokenResult) result;
        if (callback != null) {
            callback.onFailure(tkResult);
        }
    }

    @Override
    public void onSuccess(AbsResult result) {
        TaobaoTokenResult tkResult = (TaobaoTokenResult) result;
        // The token is checked for both null and empty; either one skips the bind.
        if (!TextUtils.isEmpty(tkResult.mToken)) {
            final UccService uccService = AliMemberSDK.getService(UccService.class);
            // The provider is set before startBind runs, so the bind finds this token in place.
            uccService.setUccDataProvider(new TaobaoUserTokenProvider(this,tkResult));
            handler.startBind(bindFlag, callback);
        } else {
            if (callback != null) {
                Result tkBindResult = new Result();
                callback.onFailure(tkBindResult);
            }
        }
    }
}
