/*
 * Runs after AliMemberSDK init during a Taobao account bind and starts UccService.bind for
 * "taobao" on the current activity. When the config switch rollback_set_user_token_again is on
 * (default "true"), it first installs a data provider that calls
 * TaoBaoAccountLinkHandler.requestUserToken for every token the SDK requests. The bind options
 * carry needSession, h5Only, halfH5 and, when set, scene. Bind success reports code 0 after a
 * click-tracking event. Init failure reports an empty Result, while bind failure reports a Result
 * with the SDK message.
 */
package passport.sns.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.handler.TaoBaoAccountLinkHandler;
import com.youku.usercenter.passport.result.Result;

import java.util.HashMap;
import java.util.Map;

import passport.analytics.TrackHelper;
import passport.sns.callback.AuthCallback;
import passport.sns.config.ConfigHelper;

public class TaobaoBindCallback implements InitResultCallback {
    public final TaoBaoAccountLinkHandler handler;
    public final boolean h5Only;       //是否强制走H5登录绑定
    public final String scene; //登录场景字段
    public final boolean halfH5;
    public final AuthCallback callback;

    public TaobaoBindCallback(TaoBaoAccountLinkHandler handler, boolean h5Only, String scene, boolean halfH5, AuthCallback callback) {
        this.handler = handler;
        this.h5Only = h5Only;
        this.scene = scene;
        this.halfH5 = halfH5;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            Result result = new Result();
            callback.onFailure(result);
        }
    }

    @Override
    public void onSuccess() {
        final UccService uccService = AliMemberSDK.getService(UccService.class);
        // The default "true" applies when the key is absent; when the switch is false, no provider
        // is set here.
        boolean rollback_set_user_token_again = ConfigHelper.getBoolean("rollback_set_user_token_again",
                "true");
        if (rollback_set_user_token_again) {
            uccService.setUccDataProvider(new UccDataProvider() {
                @Override
                public void getUserToken(String openBizCode,
                                         final MemberCallback<String> memberCallback) {
                    // Each request from the SDK triggers a new token fetch; openBizCode is not
                    // forwarded.
                    TaoBaoAccountLinkHandler.requestUserToken(handler, null, memberCallback);
                }
            });
        }
        Activity activity = PassportManager.getInstance().getCurrentActivity();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("needSession", "1");
        // Flags are sent as the strings "1" or "0"; for example, h5Only true gives h5Only=1.
        hashMap.put("h5Only", (h5Only ? "1" : "0"));

        // scene is left out when null or empty, whereas the Alipay bind falls back to "miniapp".
        if (!TextUtils.isEmpty(scene)) {
            hashMap.put("scene", scene);
        }

        hashMap.put("halfH5", (halfH5 ? "1" : "0"));
        uccService.bind(activity, "taobao", hashMap, new UccCallback() {

            @Override
            public void onSuccess(String s, Map map) {
                // The tracking call runs before the callback check, so it fires even when callback
                // is null.
                TrackHelper.trackClick("page_bindtaobao", "YkbindtaobaoGetOpenSid", "a2h21.10281653.1.5", null);
                if (callback != null) {
                    AbsResult result;
                    result = new Result();
                    // The SDK's result map is not read; the callback only learns that the bind
                    // succeeded, through code 0.
                    result.setResultCode(0);
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String s, int i, String msg) {
                if (callback != null) {
                    AbsResult result;
                    result = new Result();

                    result.setResultMsg(msg);
                    callback.onFailure(result);
                }
            }

        });
    }
}
