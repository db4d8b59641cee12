/*
 * Waits for the user to log in so the small-video view can continue. A login or expiry logout
 * unregisters the listener from Passport; cookie refresh, token refresh and plain logout do
 * nothing.
 */
package app.smallvideo.svvideo.login;

import app.core.account.login.listener.LoginListener;

import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;
import com.youku.usercenter.passport.api.Passport;

public class LoginStateListener implements LoginListener {
    public final SvVideoView view;

    public LoginStateListener(SvVideoView view) {

        this.view = view;
    }

    @Override
    public void onUserLogin() {
        // Unregisters before acting, so one login is handled once; the presenter handles the login
        // before the red packet is shown in its idle state.
        Passport.unregisterListener(this);
        view.mPresenter.handleUserLogin();
        view.showRedPacketIdle();
    }

    @Override
    public void onCookieRefreshed(String cookie) {
    }

    @Override
    public void onTokenRefreshed(String token) {
    }

    @Override
    public void onExpireLogout() {
        // An expired login also ends the wait, but the view is not notified.
        Passport.unregisterListener(this);
    }

    @Override
    public void onUserLogout() {
    }
}
