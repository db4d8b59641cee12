package passport.sns.auth;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.result.SNSAuthResult;

import passport.sns.callback.AuthCallback;

/**
 * A third-party login platform, named by its platform key. tlSite marks the Taobao-family site
 * login; callback holds the caller's callback while a login runs through another page.
 */
public abstract class AuthPlatform {
    public final String name;
    public final boolean tlSite;
    public AuthCallback<SNSAuthResult> callback;

    public AuthPlatform(String name, boolean tlSite) {
        this.name = name;
        this.tlSite = tlSite;
    }

    public abstract void login(Activity activity, AuthCallback<SNSAuthResult> callback);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** Platforms without an SSO path log in the plain way. */
    public void loginPreferSso(Activity activity, AuthCallback<SNSAuthResult> callback) {
        login(activity, callback);
    }

    /** Platforms that keep no session of their own have nothing to log out. */
    public void logout(Activity activity, String uid) {
    }
}
