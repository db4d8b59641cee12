/*
 * Login listener that opens a stored action once the user logs in. The fragment supplies the
 * context for navigation. The listener unregisters itself from Passport on login or on an expired
 * logout; cookie, token and plain logout events are ignored.
 */
package app.search.result.listeners;

import app.core.account.login.listener.LoginListener;

import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

public class LoginActionCallback implements LoginListener {
    public final NewArchSearchResultFragment fragment;
    public final Action action;

    public LoginActionCallback(NewArchSearchResultFragment fragment, Action action) {
        this.fragment = fragment;
        this.action = action;
    }


    @Override
    public void onCookieRefreshed(String cookie) {

    }

    @Override
    public void onExpireLogout() {
        Passport.unregisterListener(this);
    }

    @Override
    public void onTokenRefreshed(String token) {

    }

    @Override
    public void onUserLogin() {

        // Unregistering first makes the navigation happen at most once per registration. It
        // navigates only when Passport returns user info after the login.
        Passport.unregisterListener(this);
        HashMap<String, String> params = new HashMap<>();
        if (Passport.getUserInfo() != null) {
            Action.nav(action, fragment.getContext());
        }
    }

    @Override
    public void onUserLogout() {

    }
}
