package app.main.account.user;

import app.core.common.api.account.LoginHelper;

/** The signed-in account for the player's pages. */
public class AccountUtils {
    /** The signed-in user's id, or null. */
    public static String getUserId() {
        return LoginHelper.getUserId();
    }
}
