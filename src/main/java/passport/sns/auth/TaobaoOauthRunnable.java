/*
 * Runs the Taobao OAuth call on OauthService from whatever thread executes it; TaobaoAuthHandler
 * posts it on the UI thread. On success it fills an SNSAuthResult with a numeric uid decoded from
 * the openID through SecurityGuard's open SDK component, plus the openSid, and reports it. A null
 * result map or an SDK failure is reported as a failure.
 */
package passport.sns.auth;

import android.app.Activity;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.account.util.Logger;
import com.youku.usercenter.passport.result.SNSAuthResult;

import java.util.HashMap;
import java.util.Map;

import passport.sns.callback.AuthCallback;

public class TaobaoOauthRunnable implements Runnable {
    public final TaobaoAuthHandler handler;
    public final Activity activity;
    public final AuthCallback callback;

    public TaobaoOauthRunnable(TaobaoAuthHandler handler, Activity activity, AuthCallback callback) {
        this.handler = handler;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        OauthService oauthService = AliMemberSDK.getService(OauthService.class);
        HashMap<String, String> params = new HashMap<>();
        // Asks the OAuth call to return a session, matching the needSession option the bind paths
        // send.
        params.put("needSession", "1");
        oauthService.oauth(activity, "taobao", params, new OauthCallback() {

            @Override
            public void onSuccess(String s, Map map) {
                SNSAuthResult result = new SNSAuthResult();
                if (map != null) {
                    String openId = (String) map.get("openID");
                    // A missing "openSid" entry is stored as null without a check.
                    String openSid = (String) map.get("openSid");
                    // resolve the numeric user id from the open id
                    long tuid;
                    try {
                        tuid = SecurityGuardManager.getInstance(activity).getOpenSDKComp()
                                .analyzeOpenId(openId, "AppIDKey", "OpenIDSaltKey", IOpenSDKComponent.OPEN_BIZ_UID, "");
                    } catch (Exception e) {
                        Logger.logException(e);
                        // If decoding throws, the uid becomes 0 and success is still reported, so
                        // mTuid reads "0".
                        tuid = 0L;
                    }
                    // For example, a decoded uid of 12345 is stored as the string "12345".
                    result.mTuid = String.valueOf(tuid);
                    result.mOpenSid = openSid;

                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        // The result sent here is empty: it carries neither a code nor a message.
                        callback.onFailure(result);
                    }
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {
                AbsResult result = new SNSAuthResult();
                // The error message s1 becomes the message. The code i is dropped.
                result.setResultMsg(s1);
                if (callback != null) {
                    callback.onFailure(result);
                }
            }
        });
    }
}
