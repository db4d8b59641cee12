package com.youku.live.dsl.account;

import android.app.Activity;
import android.content.Context;

/**
 * Account state of the live module: login, logout and login-change listeners.
 */
public interface ILogin {
    void setSite(String site);

    void verifyLoginState(Activity context);

    void loginNegative(Context context);

    void logout();

    boolean isLogined();

    void registerLoginChangedListener(ILoginChangedListener loginChangedListener);

    void unregisterLoginChangedListener(ILoginChangedListener loginChangedListener);

    void login();

    void login(Context context);
}
