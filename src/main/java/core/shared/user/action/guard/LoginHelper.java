package core.shared.user.action.guard;

/** Whether taps on a comment card's user (avatar, name, medal) are blocked: in teen mode. */
public class LoginHelper {
    public static boolean isClickBlocked() {
        return app.core.common.api.account.LoginHelper.isRestricted();
    }
}
