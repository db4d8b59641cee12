/*
 * Gives the SDK the token from one earlier token request. Every getUserToken call is answered with
 * that same token, whatever openBizCode asks for. AlipayBindHandler installs this provider before
 * an Alipay bind or trust login.
 */
package passport.sns.auth;

import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.youku.usercenter.passport.result.TaobaoTokenResult;

public class TaobaoSessionTokenProvider implements UccDataProvider{
    public final TaobaoTokenResult tokenResult;

    public TaobaoSessionTokenProvider(AlipayBindHandler bindHandler, TaobaoTokenResult result) {
        this.tokenResult = result;
    }
    @Override
    public void getUserToken(String openBizCode, MemberCallback<String> memberCallback) {
        // mToken is read from the stored result each time the SDK asks; AlipayBindHandler checks
        // it is non-empty before building this provider.
        memberCallback.onSuccess(tokenResult.mToken);
    }
}
