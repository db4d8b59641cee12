/*
 * Receives the outcome of NumberAuthService.getLoginToken started by PassportJSBridge.simLogin.
 * Method a wraps the given string in a LoginParam with token type NUMBER and passes it to
 * b_2.a().c together with a LoginResultCallback, which reports back through this object's bridge
 * and callback. Method b ignores its code and message and goes straight to the bridge's
 * setErrorCallback.
 */
package com.youku.usercenter.passport.jsbridge;

import c.c.g.a.n.b_2;
import c.c.g.a.o.f_2;

import com.ali.user.mobile.model.LoginParam;

import d.c.b.p.h_2;

public class LoginTokenCallback implements f_2 {
    public final PassportJSBridge bridge;
    public final h_2 callback;

    public LoginTokenCallback(PassportJSBridge bridge, h_2 callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void a(String numberToken) {
        LoginParam loginParam = new LoginParam();
        loginParam.tokenType = "NUMBER";
        loginParam.token = numberToken;
        b_2.a().c(loginParam, new LoginResultCallback(LoginTokenCallback.this));
    }

    @Override
    public void b(int code, String message) {
        bridge.setErrorCallback(callback);
    }
}
