// Stand-in for the Honor account sign-in of web pages (the Honor ID SDK's web login manager: a
// silent sign-in and the exchange of an auth code for the page's tokens, with the client id and
// secret of config). Sign-in is not part of this build: every sign-in is refused.
package app.platform.web.account.manager;

import android.content.Context;

import account.login.LoginCallback2;
import account.model.AuthRequest;

public class Engine {
    /** The page's activity, which sign-in pages would be opened from. */
    public Context context;
    /** The client id (name), client secret (token) and scopes of the sign-in. */
    public AuthRequest config;

    /** Signs in with the account on the device, without a page: refused. */
    public void silentSignIn(LoginCallback2 callback) {
        if (callback != null) {
            callback.onFailure("sign-in is not available");
        }
    }

    /** Exchanges the auth code of a sign-in for the tokens: refused. */
    public void exchangeCode(String authCode, LoginCallback2 callback) {
        if (callback != null) {
            callback.onFailure("sign-in is not available");
        }
    }
}
