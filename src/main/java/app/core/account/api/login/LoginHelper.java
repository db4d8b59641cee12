package app.core.account.api.login;

import app.core.net.util.NetworkUtils;

/** What a comment card may offer now: sharing needs a network; the praise animation may be left out. */
public class LoginHelper {
    /** No network: the card offers no sharing. */
    public static boolean isOfflineMode() {
        return !NetworkUtils.isNetworkAvailable();
    }

    /** The praise animation is left out (low-end device or animations off); the praise itself is sent. */
    public static boolean isPraiseDisabled() {
        return app.base.user.api.login.LoginHelper.shouldSkipAnim();
    }
}
