/*
 * Answers every SDK user-token request with the token from the TaobaoTokenResult it was built
 * with, whatever openBizCode is asked for. TaobaoLinkCallback installs it right before calling
 * startBind.
 */
package passport.sns.auth;

import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.youku.usercenter.passport.result.TaobaoTokenResult;

public class TaobaoUserTokenProvider implements UccDataProvider{
    public final TaobaoTokenResult tokenResult;

    public TaobaoUserTokenProvider(TaobaoLinkCallback callback,TaobaoTokenResult tokenResult) {
        this.tokenResult = tokenResult;
    }
    @Override
    public void getUserToken(String openBizCode, MemberCallback<String> memberCallback) {
        // TaobaoLinkCallback builds this provider only after checking that mToken is non-empty.
        memberCallback.onSuccess(tokenResult.mToken);
    }
}
