/*
 * Handles navigation to login and paid-membership pages by the URL's prefix. On a TV device, a
 * login URL shows a toast asking the user to log in on a phone and returns false.
 * Membership-center and half-screen payment URLs return false unless an exception occurs. A
 * logged-out user is sent on to the login URL, and a logged-in user gets a toast asking them to
 * buy on a phone.
 */
package app.nav.interceptors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.device.api.util.DeviceUtils;
import app.context.AppContext;
import app.evnelor.util.EvneLorUtils;
import app.core.common.api.account.LoginHelper;

import com.taobao.android.nav.Nav;

public class LoginNavInterceptor implements Nav.e_2 {

    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return true;
            }
            String url = uri.toString();
            if (url.startsWith("youku://passport/login")) {
                if (DeviceUtils.isTv()) {
                    Context appContext = AppContext.getAppContext();
                    EvneLorUtils.showToast(appContext, "请在手机上完成账号登录");
                    return false;
                }
            } else if (url.startsWith("youku://vipcenter")
                    || url.startsWith("youku://payment/halfscreen")) {
                if (!LoginHelper.isLoggedIn()) {
                    Context appContext = AppContext.getAppContext();
                    new Nav(appContext).k("youku://passport/login");
                } else {
                    Context appContext = AppContext.getAppContext();
                    EvneLorUtils.showToast(appContext, "请在手机上完成会员购买");
                }
                return false;
            }
        } catch (Exception ignore) {
        }
        return true;
    }
}
