// Stand-in for the passport/sign-in SDK (passport.core): the base of its third-party sign-in
// handlers. The platforms' SDKs are not in this build, so every sign-in fails with a message
// naming the platform, nobody is signed in, and logout has nothing to undo.
package passport.core.sns;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.result.SNSAuthResult;

import passport.sns.auth.AuthHandler;
import passport.sns.callback.AuthCallback;

public abstract class UnavailableAuthHandler implements AuthHandler {
    /** The result code of a sign-in whose platform is not available. */
    public static final int CODE_UNAVAILABLE = -1;
    private final String platform;

    protected UnavailableAuthHandler(String platform) {
        this.platform = platform;
    }

    @Override
    public void login(Activity activity, AuthCallback<SNSAuthResult> callback) {
        if (callback != null) {
            SNSAuthResult result = new SNSAuthResult();
            result.setResultCode(CODE_UNAVAILABLE);
            result.setResultMsg(platform + " sign-in is not available");
            callback.onFailure(result);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void logout(Activity activity, String uid) {
    }
}
