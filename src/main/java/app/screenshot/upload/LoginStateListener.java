/*
 * Routes login events to the screenshot plugin so a share or upload that needed an account can
 * resume. Only a user login does anything; the other four callbacks are empty.
 */
package app.screenshot.upload;

import com.youku.usercenter.passport.api.Passport;

import app.core.account.login.listener.LoginListener;

// 登录状态变化监听
public class LoginStateListener implements LoginListener {
    public final ScreenShotOptPlugin presenter;

    public LoginStateListener(ScreenShotOptPlugin presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs three guarded steps. With no cut view there is nothing to resume. If the user is still
     * not logged in, phone binding is asked for instead. Otherwise a pending comment reopens the
     * comment dialog, and without one the upload runs.
     */
    @Override
    public void onUserLogin() {
        if (presenter.cutView == null) {
            return;
        }
        if (!Passport.isLogin()) {
            presenter.bindPhoneForShare();
            return;
        }
        if (!presenter.cutView.pendingComment) {
            ScreenShotOptPlugin.uploadAfterLogin(presenter);
            return;
        }
        presenter.cutView.showCommentDialog();
    }

    @Override
    public void onExpireLogout() {
    }

    @Override
    public void onTokenRefreshed(String token) {
    }

    @Override
    public void onCookieRefreshed(String cookie) {
    }

    @Override
    public void onUserLogout() {
    }
}
