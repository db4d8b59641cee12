package app.main.circle.fragment;

import app.core.account.login.listener.LoginListener;

import com.youku.socialcircle.fragment.PostDetailFragment;

/**
 * Registered by the post detail page while the user is logged out: when the user logs in or out
 * the comment bar shows the new avatar and the input is set up again for the new user.
 */
public class LoginCallback implements LoginListener {
    public final PostDetailFragment fragment;

    public LoginCallback(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    private void refreshInput() {
        if (fragment.chatInputBar != null) {
            fragment.chatInputBar.refreshAvatar();
            fragment.initChatInput();
        }
    }

    @Override
    public void onUserLogin() {
        refreshInput();
    }

    @Override
    public void onUserLogout() {
        refreshInput();
    }

    @Override
    public void onExpireLogout() {
        refreshInput();
    }

    @Override
    public void onTokenRefreshed(String token) {
        // The same user stays logged in: the bar already shows the right avatar.
    }

    @Override
    public void onCookieRefreshed(String cookies) {
        // The same user stays logged in: the bar already shows the right avatar.
    }
}
