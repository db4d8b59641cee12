// Stand-in for the passport SDK's token service (tokens of the signed-in account for other
// platforms, e.g. the Taobao "userToken"). Nobody is signed in here, so every request fails.
package com.youku.usercenter.passport;

import java.util.Map;

import com.youku.usercenter.passport.result.TaobaoTokenResult;

import passport.sns.callback.AuthCallback;

public class TokenService {
    /** Answers at once with a failed TaobaoTokenResult (code -1, no token). */
    public void requestToken(String tokenType, Map<String, String> params, AuthCallback callback) {
        if (callback != null) {
            TaobaoTokenResult result = new TaobaoTokenResult();
            result.setResultCode(-1);
            result.setResultMsg("not logged in");
            callback.onFailure(result);
        }
    }
}
