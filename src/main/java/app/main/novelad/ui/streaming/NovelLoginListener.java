/*
 * Passes account events to the streaming ad presenter. Each callback logs its name when debug
 * logging is on. Only a user login acts: it runs handlePromotion again for the presenter's current
 * ad item, so a promotion click that first started a login can finish once the user is signed in.
 */
package app.main.novelad.ui.streaming;

import app.ad.util3.OneAdLog;
import app.core.account.login.listener.LoginListener;

public class NovelLoginListener implements LoginListener {

    public final NovelStreamingPresenter presenter;

    public NovelLoginListener(NovelStreamingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCookieRefreshed(String cookie) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelStreamingPresenter", "onCookieRefreshed");
        }
    }

    @Override
    public void onExpireLogout() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelStreamingPresenter", "onExpireLogout");
        }
    }

    @Override
    public void onTokenRefreshed(String ytid) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelStreamingPresenter", "onTokenRefreshed");
        }
    }

    @Override
    public void onUserLogin() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelStreamingPresenter", "onUserLogin");
        }
        // The null check only guards adData; handlePromotion returns by itself when the current
        // item, its click info or its params are null.
        if (null != presenter.adData) {
            presenter.handlePromotion(presenter.adData.currentItem);
        }
    }

    @Override
    public void onUserLogout() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelStreamingPresenter", "onUserLogout");
        }
    }
}
