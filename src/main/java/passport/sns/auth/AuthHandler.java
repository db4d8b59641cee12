package passport.sns.auth;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.result.SNSAuthResult;

import passport.sns.callback.AuthCallback;

/**
 * Login with a third-party account: starts the login, takes the result the platform's page sends
 * back to the activity, and logs the account out.
 */
public interface AuthHandler {
    void login(Activity activity, AuthCallback<SNSAuthResult> callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void logout(Activity activity, String uid);
}
