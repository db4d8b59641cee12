/*
 * Runs a QQ login through ShareResultDispatcher and turns listener events into SNSAuthResult
 * values for an AuthCallback. login first calls initTencent, which creates the dispatcher and one
 * shared listener on first use and records the callback. The dispatcher then starts a
 * "get_user_info" login, and the answer returns through onActivityResult, which hands the result
 * Intent to UIListenerManager with that same listener. The listener reads the authCallback field
 * when each event fires, so a later login or initTencent call sends pending events to the newer
 * callback.
 */
package passport.sns.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.log.SLog;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.account.util.Logger;
import com.youku.usercenter.passport.result.SNSAuthResult;

import org.json.JSONObject;

import passport.sns.callback.AuthCallback;
import share.api.ShareError;
import share.api.ShareResultDispatcher;
import share.api.ShareResultListener;

public class QQAuthHandler implements AuthHandler {
    /**
     * Stays null until initTencent runs; login and onActivityResult check it before doing any
     * work.
     */
    public ShareResultDispatcher tencent;
    public ShareResultListener listener;

    /**
     * Shared by all three listener methods and overwritten by every initTencent call.
     */
    private AuthCallback<SNSAuthResult> authCallback;

    public String appid;

    /**
     * Only appid is stored; it is read once, when initTencent creates the dispatcher.
     */
    public QQAuthHandler(String appid, boolean tlSite, boolean isPrivate) {
        this.appid = appid;
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A result that arrives before initTencent has run is not delivered, since no listener
        // exists yet.
        if (this.tencent != null) {
            ShareResultListener listener = this.listener;
            SLog.i("openSDK_LOG.Tencent", "handleResultData() data = null ? " + (data == null) + ", listener = null ? " + (listener == null));
            UIListenerManager.getInstance().handleDataToListener(data, listener);
        }
    }

    @Override
    public void login(Activity activity, final AuthCallback<SNSAuthResult> callback) {

        initTencent(activity, callback);

        final ShareResultDispatcher tencent = this.tencent;
        if (tencent != null) {
            // The listener built in initTencent receives the outcome once onActivityResult
            // forwards the result data.
            tencent.login(activity, "get_user_info", listener);
        } else {
            AdapterForTLog.loge("YKLogin.QQLoginHandlerNative", "getAuthInfo mTencent is null");
        }
    }

    /**
     * Builds the dispatcher and listener only while tencent is null. Every call stores its
     * callback, so the listener reports to the most recently passed callback.
     */
    public final void initTencent(Context context, final AuthCallback<SNSAuthResult> callback) {
        authCallback = callback;
        if (tencent == null) {
            // The dispatcher gets the application context rather than the passed one, and the
            // cancel message string is also read from it.
            final Context appContext = context.getApplicationContext();
            tencent = ShareResultDispatcher.create(appid, appContext);
            listener = new ShareResultListener() {
                @Override
                public void onComplete(Object o) {
                    // A missing access_token or openid, or a non-JSON result, throws, is logged and
                    // is reported to the callback as a failure.
                    try {
                        SNSAuthResult result = new SNSAuthResult();
                        String accessToken = ((JSONObject) o).getString("access_token");
                        String openId = ((JSONObject) o).getString("openid");
                        result.mAccessToken = accessToken;
                        result.mTuid = openId;

                        if (authCallback != null) {
                            authCallback.onSuccess(result);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                        if (authCallback != null) {
                            SNSAuthResult failure = new SNSAuthResult();
                            failure.setResultMsg(e.getMessage());
                            authCallback.onFailure(failure);
                        }
                    }

                }

                @Override
                public void onError(ShareError uiError) {
                    SNSAuthResult result = new SNSAuthResult();
                    // The SDK's error code and message are copied into the result unchanged.
                    result.setResultCode(uiError.code);
                    result.setResultMsg(uiError.msg);
                    if (authCallback != null) {
                        authCallback.onFailure(result);
                    }
                }

                @Override
                public void onCancel() {
                    if (authCallback != null) {
                        SNSAuthResult result = new SNSAuthResult();
                        // A cancel is reported as a failure with code -105 and the localized
                        // passport_sns_bind_cancel text, not through onSuccess.
                        result.setResultCode(-105);
                        result.setResultMsg(appContext.getString(R.string.passport_sns_bind_cancel));
                        authCallback.onFailure(result);
                    }
                }
            };
        }
    }

    @Override
    public void logout(Activity activity, String uid) {

    }
}
