// Stand-in for the Alibaba user (sign-in) SDK's carrier number-auth service (one-key sign-in with
// the SIM's number). Not available in this build: no token and no masked number are ever given.
package com.ali.user.mobile.service;

import c.c.g.a.d.a_2;
import c.c.g.a.o.f_2;

public class NumberAuthService {
    /** The error code of an unavailable number auth. */
    public static final int CODE_UNAVAILABLE = -1;

    /** Asks for the sign-in token of the SIM's number: answers the listener's error. */
    public void getLoginToken(String scene, f_2 listener) {
        if (listener != null) {
            listener.b(CODE_UNAVAILABLE, "number auth is not available");
        }
    }

    /** Asks for the masked number of the SIM within timeoutMs: answers the callback's onFail. */
    public void getLoginMaskPhone(int timeoutMs, a_2 callback) {
        if (callback != null) {
            callback.onFail(CODE_UNAVAILABLE, "number auth is not available");
        }
    }
}
