package app.core.account.login.listener;

/**
 * Told of the passport's sign-in events; register with Passport.registerListener.
 */
public interface LoginListener {
    void onUserLogin();

    void onUserLogout();

    void onExpireLogout();

    void onTokenRefreshed(String token);

    void onCookieRefreshed(String cookies);
}
