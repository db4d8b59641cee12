package app.search.sdk.activity;

import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.usercenter.passport.api.Passport;

import app.core.account.login.listener.LoginListener;

/**
 * Waits for the login that the search page's operate entrance asked for, then opens the entrance
 * once and stops listening.
 */
public class SearchLoginListener implements LoginListener {
    public final SearchActivity activity;

    public SearchLoginListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLogin() {
        Passport.unregisterListener(this);
        SearchBaseDTO entrance = activity.operateEntrance;
        if (entrance != null && entrance.action != null && !activity.isFinishing()) {
            Action.nav(entrance.action, activity);
        }
    }

    @Override
    public void onUserLogout() {
    }

    @Override
    public void onExpireLogout() {
    }

    @Override
    public void onTokenRefreshed(String token) {
    }

    @Override
    public void onCookieRefreshed(String cookies) {
    }
}
