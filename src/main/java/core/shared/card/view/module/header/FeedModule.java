package core.shared.card.view.module.header;

import com.youku.planet.postcard.view.subview.HeaderCommentCardView;
import com.youku.usercenter.passport.api.Passport;

import app.core.account.login.listener.LoginListener;

/**
 * The sign-in a tap on the comment card's paster started: once signed in, the paster opens (if
 * the card still waits for it); either way the listener then goes.
 */
public class FeedModule implements LoginListener {
    public final HeaderCommentCardView card;

    public FeedModule(HeaderCommentCardView card) {
        this.card = card;
    }

    @Override
    public void onUserLogin() {
        Passport.unregisterListener(this);
        if (card.pendingAction == HeaderCommentCardView.REQUEST_LOGIN) {
            card.pendingAction = 0;
            card.openPaster();
        }
    }

    @Override
    public void onUserLogout() {
        Passport.unregisterListener(this);
        card.pendingAction = 0;
    }

    @Override
    public void onExpireLogout() {
        onUserLogout();
    }

    @Override
    public void onTokenRefreshed(String token) {
        // a refreshed token is no sign-in
    }

    @Override
    public void onCookieRefreshed(String cookies) {
        // a refreshed cookie is no sign-in
    }
}
