package lib.app.service.track;

import app.core.common.api.account.LoginHelper;

/**
 * Base of the old event trackers: the values every tracked event carries.
 */
public class BaseTracker {

    /** "1" when the signed-in user is a member, else "0", as the track_info isvip value. */
    public static String isVip() {
        return LoginHelper.isVipUser() ? "1" : "0";
    }
}
