/*
 * Starts a Taobao OAuth login by running a TaobaoOauthRunnable on the UI thread. If KernelContext
 * reports the SDK is not yet initialized, it first sets the UCC environment and initializes
 * AliMemberSDK. On init success it posts the same runnable; an init failure goes to the callback
 * as an SNSAuthResult with the SDK message. The OAuth outcome itself arrives through the
 * OauthCallback inside the runnable, and logout and onActivityResult do nothing.
 */
package passport.sns.auth;

import android.app.Activity;
import android.content.Intent;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.context.KernelContext;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.result.SNSAuthResult;
import com.youku.usercenter.passport.util.MiscUtil;

import passport.sns.callback.AuthCallback;

public class TaobaoAuthHandler implements AuthHandler {
    public TaobaoAuthHandler(boolean tlSite, boolean isPrivate) {

    }

    @Override
    public void logout(Activity activity, String uid) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void login(final Activity activity, final AuthCallback<SNSAuthResult> callback) {
        if (KernelContext.sdkInitialized) {
            activity.runOnUiThread(new TaobaoOauthRunnable(this, activity, callback));
        } else {
            // The UCC environment is set before AliMemberSDK.init is called.
            MiscUtil.setUccEnv();
            InitResultCallback cb = new InitResultCallback() {
                @Override
                public void onSuccess() {
                    // Posted to the UI thread, just as in the already-initialized branch.
                    activity.runOnUiThread(new TaobaoOauthRunnable(TaobaoAuthHandler.this, activity, callback));
                }

                @Override
                public void onFailure(int i, String s) {
                    // Only the init message s is copied; the code i is not.
                    SNSAuthResult result = new SNSAuthResult();
                    result.setResultMsg(s);
                    if (callback != null) {
                        callback.onFailure(result);
                    }
                }
            };
            AliMemberSDK.init(activity, PassportManager.getInstance().getUccInitParam(), cb);
        }
    }
}
