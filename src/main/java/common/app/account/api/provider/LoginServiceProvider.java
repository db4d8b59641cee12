package common.app.account.api.provider;

import android.content.Context;

import app.core.common.api.account.LoginHelper;
import common.app.account.api.login.LoginService;

/** Hands out the app's login service, backed by the account helper. */
public class LoginServiceProvider {
    private static final LoginService SERVICE = new LoginService() {
        @Override
        public boolean isLogin() {
            return LoginHelper.isLogin();
        }

        @Override
        public void goLogin(Context context) {
            LoginHelper.goLogin(context);
        }
    };

    public static LoginService getLoginService() {
        return SERVICE;
    }
}
