package com.youku.laifeng.baselib.support.mtop;

import com.youku.usercenter.passport.api.Passport;

import app.context.AppContext;
import common.ext.login.mtop.bridge.MaterialResult;

/** The Laifeng gateway instance's login: the app's Passport account. */
public class UccLaifengMtopImpl implements MaterialResult.LoginImpl {

    @Override
    public boolean isSessionValid() {
        return Passport.isLogin();
    }

    /** Opens the sign-in page when showLoginUI and nobody is signed in. */
    @Override
    public void login(boolean showLoginUI) {
        if (showLoginUI && !Passport.isLogin() && AppContext.getAppContext() != null) {
            Passport.startLoginActivity(AppContext.getAppContext());
        }
    }

    @Override
    public String getSid() {
        return Passport.getSToken();
    }

    @Override
    public String getUserId() {
        return Passport.getUserId();
    }
}
