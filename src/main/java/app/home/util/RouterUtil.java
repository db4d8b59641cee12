package app.home.util;

import android.content.Context;
import android.text.TextUtils;

import com.youku.usercenter.passport.api.Passport;

import app.common.helpers.MiscUtils;
import core.app.usercenter.base.nav.MessageCenterParams;
import passport.util.PassportHelper;

/** Opens a page of the user center by its router url. */
public class RouterUtil {

    /** Opens params.url; a page that needs login opens the login page instead while signed out. */
    public static void navigate(Context context, MessageCenterParams params) {
        if (context == null || params == null || TextUtils.isEmpty(params.url)) {
            return;
        }
        if (params.needLogin && !Passport.isLogin()) {
            PassportHelper.openLogin(context);
            return;
        }
        MiscUtils.openUrl(context, params.url);
    }
}
