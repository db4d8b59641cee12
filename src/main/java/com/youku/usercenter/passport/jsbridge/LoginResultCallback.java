/*
 * Forwards the outcome of the number-token login started in LoginTokenCallback to that callback's
 * JS callback. On success it hands a fresh empty u_2 to callback.i; on error it goes through the
 * bridge's setErrorCallback. The RpcResponse is read in neither case.
 */
package com.youku.usercenter.passport.jsbridge;

import c.c.g.a.d.e_2;

import com.ali.user.mobile.rpc.RpcResponse;

import d.c.b.p.u_2;

public class LoginResultCallback implements e_2 {
    public final LoginTokenCallback tokenCallback;

    public LoginResultCallback(LoginTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onSuccess(RpcResponse rpcResponse) {
        u_2 jsResult = new u_2();
        tokenCallback.callback.i(jsResult);
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        tokenCallback.bridge.setErrorCallback(tokenCallback.callback);
    }
}
