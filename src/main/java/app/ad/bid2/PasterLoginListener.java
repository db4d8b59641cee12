package app.ad.bid2;

import app.core.account.login.listener.LoginListener;

/**
 * Tells the presenter when the user signs in while a paster shows.
 */
public class PasterLoginListener implements LoginListener {
    public final PasterView view;

    public PasterLoginListener(PasterView view) {
        this.view = view;
    }

    @Override
    public void onUserLogin() {
        view.presenter.onUserLogin();
    }

    @Override
    public void onUserLogout() {
        //does not care
    }

    @Override
    public void onExpireLogout() {
        //does not care
    }

    @Override
    public void onTokenRefreshed(String token) {
        //does not care
    }

    @Override
    public void onCookieRefreshed(String cookies) {
        //does not care
    }
}
