// Stand-in for the sign-in SDK's page-opening bridge ("aluAuth": opens its sign-in and authorisation pages). Sign-in is not part of this build: every action is answered as failed.
package com.youku.usercenter.passport.jsbridge;

import d.c.b.p.e_2;
import d.c.b.p.h_2;
import d.c.b.p.u_2;

public class WVIntentModule extends e_2 {
    public static final String NAME = "aluAuth";

    @Override
    public boolean execute(String action, String params, h_2 callback) {
        if (callback != null) {
            u_2 result = new u_2();
            result.f("HY_FAILED");
            result.b("reason", "sign-in is not available");
            callback.d(result);
        }
        return true;
    }
}
