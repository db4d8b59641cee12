// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): the account a sign-in returned, with
// the auth code in field o as the SDK ships it. Sign-in never succeeds here, so none is made by
// this stand-in.
package com.hihonor.cloudservice.support.account.result;

public class SignInAccountInfo {
    /** The auth code. */
    public final String o;

    public SignInAccountInfo(String authCode) {
        this.o = authCode;
    }
}
