package app.danmaku.login;

import android.content.Context;

import app.core.common.api.account.LoginHelper;

/** Takes the user to the login page when a danmaku action needs an account. */
public class LoginNavigator {

    public void goLogin(Context context) {
        LoginHelper.goLogin(context);
    }
}
