package app.planet.card.util.span;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

/** The signed-in user as the comment cards show them. */
public class UserSession {

    private static UserInfo info() {
        return Passport.isLogin() ? Passport.getUserInfo() : null;
    }

    public static String getNickName() {
        UserInfo info = info();
        return info != null && info.mNickName != null ? info.mNickName : "";
    }

    /** The numeric user id; 0 when nobody is signed in or the id is not a number. */
    public static long getUserId() {
        UserInfo info = info();
        String uid = info == null ? null : (info.mYoukuUid != null ? info.mYoukuUid : info.mUid);
        try {
            return uid == null ? 0L : Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isLogin() {
        return Passport.isLogin();
    }

    /** Opens the sign-in page. */
    public static void login() {
        Passport.startLogin(app.unic.util.CollectionUtils.getAppContext());
    }

    public static String getAvatar() {
        UserInfo info = info();
        return info != null && info.mAvatarUrl != null ? info.mAvatarUrl : "";
    }
}
