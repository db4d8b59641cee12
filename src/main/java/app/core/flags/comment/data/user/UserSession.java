package app.core.flags.comment.data.user;

import app.core.common.api.account.LoginHelper;

/** The signed-in user as the comment services see it: numeric id (0 when none) and sign-in state. */
public class UserSession {

    public static boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }

    /** The signed-in user's numeric id; 0 when signed out or the id is not a number. */
    public static long getUserId() {
        String id = LoginHelper.getUserId();
        if (id == null) {
            return 0L;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
