/*
 * Receives the result of a user-token request and, when a token came back, starts an "alipay" bind
 * or trust login on the current activity. The token reaches UccService through a
 * TaobaoSessionTokenProvider, and the UCC outcome returns through an AlipayBindResultCallback that
 * reads this object's callback. An empty token or a failed token request ends in
 * callback.onFailure with a new, empty SNSBindInfo, so no code or message from the token step is
 * passed on.
 */
package passport.sns.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.handler.TaoBaoAccountLinkHandler;
import com.youku.usercenter.passport.result.SNSBindInfo;
import com.youku.usercenter.passport.result.TaobaoTokenResult;

import java.util.HashMap;

import passport.sns.callback.AuthCallback;

public class AlipayBindHandler implements AuthCallback {
    /**
     * Sent as the "scene" option; a null or empty value falls back to "miniapp".
     */
    public final String scene;
    public final AuthCallback callback;
    public final boolean trustLogin;
    /**
     * Read only when trustLogin is true, where it is sent as the "needRefreshToken" option.
     */
    public final String refreshToken;

    public AlipayBindHandler(TaoBaoAccountLinkHandler handler, String scene, AuthCallback callback, boolean trustLogin, String withToken) {
        this.scene = scene;
        this.callback = callback;
        this.trustLogin = trustLogin;
        this.refreshToken = withToken;
    }

    @Override
    public void onFailure(AbsResult result) {
        TaobaoTokenResult tkResult = (TaobaoTokenResult) result;
        if (callback != null) {
            AbsResult result1 = new SNSBindInfo();
            callback.onFailure(result1);
        }

    }

    @Override
    public void onSuccess(AbsResult result) {
        // The cast throws ClassCastException if the token service passes any result type other
        // than TaobaoTokenResult.
        TaobaoTokenResult tkResult = (TaobaoTokenResult) result;
        if (!TextUtils.isEmpty(tkResult.mToken)) {
            final UccService uccService = AliMemberSDK.getService(UccService.class);
            // The provider is set before trustLogin or bind is called, so the SDK has this token
            // ready when either call needs one.
            uccService.setUccDataProvider(new TaobaoSessionTokenProvider(this, tkResult));
            Activity activity = PassportManager.getInstance().getCurrentActivity();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("needSession", "1");
            hashMap.put("inside_alipay", "1");
            hashMap.put("forceNative", "1");

            // For example, a scene of "" or null sends scene=miniapp, while "home" sends
            // scene=home.
            if (!TextUtils.isEmpty(scene)) {
                hashMap.put("scene", scene);
            } else {
                hashMap.put("scene", "miniapp");
            }

            // Routes the SDK outcome back to this handler's callback as an SNSBindInfo.
            AlipayBindResultCallback loginCallback = new AlipayBindResultCallback(this);
            // trustLogin picks the refresh-token login path; otherwise a plain bind runs with the
            // same options.
            if (this.trustLogin) {
                //refreshToken登陆
                hashMap.put("needRefreshToken", this.refreshToken);
                uccService.trustLogin(activity, "alipay", hashMap, loginCallback);
            } else {
                uccService.bind(activity, "alipay", hashMap, loginCallback);
            }
        } else {
            if (callback != null) {
                AbsResult result1 = new SNSBindInfo();
                callback.onFailure(result1);
            }
        }
    }
}
