/*
 * Passes a passport token-service result back to the MemberCallback it was built with. A non-empty
 * token goes to onSuccess and is recorded as a click event. A failed request or an empty token
 * goes to onFailure with the result's code and message, and then
 * TaoBaoAccountLinkHandler.handleUserTokenFailure is called.
 */
package passport.sns.auth;

import android.text.TextUtils;

import com.ali.user.open.core.callback.MemberCallback;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.handler.TaoBaoAccountLinkHandler;
import com.youku.usercenter.passport.result.TaobaoTokenResult;

import passport.analytics.TrackHelper;
import passport.sns.callback.AuthCallback;

public class TaobaoTokenCallback implements AuthCallback {
    public final TaoBaoAccountLinkHandler handler;
    public final MemberCallback memberCallback;

    public TaobaoTokenCallback(TaoBaoAccountLinkHandler handler,MemberCallback callback) {
        this.handler = handler;
        this.memberCallback = callback;
    }

    @Override
    public void onFailure(AbsResult result) {
        TaobaoTokenResult tkResult = (TaobaoTokenResult) result;
        // memberCallback is used without a null check, so it must be supplied at construction.
        memberCallback.onFailure(tkResult.getResultCode(),
                tkResult.getResultMsg());
        // The SDK is told about the failure first; the handler's failure hook runs afterwards.
        TaoBaoAccountLinkHandler.handleUserTokenFailure(handler);
    }

    @Override
    public void onSuccess(AbsResult result) {
        TaobaoTokenResult tkResult = (TaobaoTokenResult) result;
        // A null token counts as empty and takes the failure path as well.
        if (!TextUtils.isEmpty(tkResult.mToken)) {
            memberCallback.onSuccess(tkResult.mToken);
            TrackHelper.trackClick("page_gettaobaotoken", "Yktaobaoneedtaobaotokengettoken", "a2h21.10281627.1.5", null);
        } else {
            memberCallback.onFailure(tkResult.getResultCode(),
                    tkResult.getResultMsg());

            TaoBaoAccountLinkHandler.handleUserTokenFailure(handler);
        }
    }
}
