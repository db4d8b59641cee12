/*
 * Taobao platform entry that hands logout, activity results and login to the TaobaoAuthHandler
 * built in its constructor. All Taobao behavior therefore lives in that handler.
 */
package passport.sns.auth;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.result.SNSAuthResult;

import passport.sns.callback.AuthCallback;

public class TaobaoAuthPlatform extends AuthPlatform {
    public AuthHandler handler;

    /**
     * tlSite goes to both the base class and the handler; isPrivate goes only to the handler.
     */
    public TaobaoAuthPlatform(boolean tlSite, boolean isPrivate) {
        super("taobao", tlSite);
        handler = new TaobaoAuthHandler(tlSite, isPrivate);
    }


    @Override
    public void logout(Activity activity, String uid) {
        handler.logout(activity, uid);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        handler.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void login(Activity activity, AuthCallback<SNSAuthResult> callback) {
        handler.login(activity, callback);
    }
}
