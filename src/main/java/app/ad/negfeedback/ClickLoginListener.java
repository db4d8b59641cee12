/*
 * Waits for login events after ClickUtil.loginAndPromote has sent a logged-out user to sign in.
 * When login completes it calls loginAndPromote again with the ad item it holds, so the promotion
 * request can go out now that a user id exists. The token, cookie, logout and expiry callbacks
 * only write debug logs.
 */
package app.ad.negfeedback;

import com.youku.oneadsdk.model.AdvItem;

import app.common.helpers.MiscUtils;
import app.core.account.login.listener.LoginListener;
import app.ad.util3.OneAdLog;

public final class ClickLoginListener implements LoginListener {
    /**
     * The ad whose click started the login. A null item makes onUserLogin do nothing beyond
     * logging.
     */
    public final AdvItem item;

    public ClickLoginListener(AdvItem item) {
        this.item = item;
    }

    @Override
    public void onTokenRefreshed(String token) {
        if (OneAdLog.debugEnabled) {
            MiscUtils.logWithPrefix("onTokenRefreshed", token, "ClickUtil");
        }

    }

    @Override
    public void onCookieRefreshed(String cookie) {
        if (OneAdLog.debugEnabled) {
            MiscUtils.logWithPrefix("onCookieRefreshed", cookie, "ClickUtil");
        }
    }

    @Override
    public void onUserLogin() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("ClickUtil", "onUserLogin");
        }
        if (item != null) {
            ClickUtil.loginAndPromote(item);
        }

    }

    @Override
    public void onUserLogout() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("ClickUtil", "onUserLogout");
        }
    }

    @Override
    public void onExpireLogout() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("ClickUtil", "onExpireLogout");
        }
    }
}
