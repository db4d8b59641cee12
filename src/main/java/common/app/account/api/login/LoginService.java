package common.app.account.api.login;

import android.content.Context;

/** The account's login state and the way to the login page. */
public interface LoginService {
    boolean isLogin();

    void goLogin(Context context);
}
