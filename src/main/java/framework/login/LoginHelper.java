package framework.login;

import framework.account.LoginProvider;

/** Holds the account provider of the OS-feature modules (set once the boost SDK is ready). */
public class LoginHelper {
    public static volatile LoginProvider loginProvider;

    /** The signed-in user's id, or null without a provider or account. */
    public static String getUserId() {
        LoginProvider provider = loginProvider;
        return provider != null && provider.isLogin() ? provider.getUserId() : null;
    }
}
