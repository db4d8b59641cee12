package app.core.passport.user.session;

import com.ali.user.mobile.rpc.OauthUserInfo;

/** The signed-in account's session: holds the OAuth user info the sign-in left behind. */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public volatile OauthUserInfo userInfo;

    public static UserSession getInstance() {
        return INSTANCE;
    }
}
