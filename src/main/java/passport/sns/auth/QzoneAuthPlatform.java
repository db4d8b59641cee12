/*
 * Qzone platform entry that forwards login and activity results to a QQAuthHandler. loginPreferSso
 * prepares the handler with initTencent and then checks whether the installed QQ client can do
 * single sign-on. If it can, the callback is stored on the platform and LoadingActivity is opened
 * with the tlSite flag. Otherwise the handler's normal login runs.
 */
package passport.sns.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.open.log.SLog;
import com.youku.usercenter.passport.activity.LoadingActivity;
import com.youku.usercenter.passport.result.SNSAuthResult;

import passport.sns.callback.AuthCallback;

public class QzoneAuthPlatform extends AuthPlatform {
    public AuthHandler handler;

    public QzoneAuthPlatform(String appid, boolean tlSite, boolean isPrivate) {
        super("qzone", tlSite);
        handler = new QQAuthHandler(appid, tlSite, isPrivate);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Must be called from the hosting activity's result so the QQ listener receives the login
        // outcome.
        handler.onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void login(Activity activity, AuthCallback<SNSAuthResult> callback) {
        handler.login(activity, callback);
    }

    @Override
    public void loginPreferSso(final Activity activity, AuthCallback<SNSAuthResult> callback) {
        AuthHandler tmp = handler;
        boolean support = false;
        // Only a QQAuthHandler can be probed; any other handler type leaves support false and goes
        // to the plain login.
        if(tmp instanceof QQAuthHandler) {
            QQAuthHandler qqAuthHandler = (QQAuthHandler)tmp;
            // This also stores the callback in the handler, so listener events reach the callback
            // passed here on either path.
            qqAuthHandler.initTencent(activity, callback);
            if (qqAuthHandler.tencent != null) {
                SLog.i("openSDK_LOG.Tencent", "isSupportSSOLogin()");
                // SSO is possible with the HD app installed or with a new enough client version
                if (com.tencent.open.utils.Util.isTablet(activity)
                        && com.tencent.open.utils.SystemUtils.getAppVersionName((Context) activity, "com.tencent.minihd.qq") != null) {
                    support = true;
                } else {
                    // Otherwise the QQ client is checked against "4.1" and TIM against "1.1";
                    // passing either check is enough.
                    support = com.tencent.open.utils.SystemUtils.compareQQVersion(activity, "4.1") >= 0
                            || com.tencent.open.utils.SystemUtils.compareTimVersion(activity, "1.1") >= 0;
                    SLog.i("openSDK_LOG.Tencent", "isSupportSSOLogin() support=" + support);
                }
            }
        }

        if (support) {
            // The platform's callback field is set only on the SSO path; the plain-login path
            // leaves it as it was.
            this.callback = callback;
            Intent intent = new Intent(activity, LoadingActivity.class);
            intent.putExtra("tl_site", tlSite);
            activity.startActivity(intent);
        } else {
            handler.login(activity, callback);
        }
    }
}
