package app.base.user;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.usercenter.passport.api.Passport;

/** The signed-in user as the discover pages see it. */
public class UserConfig {

    /** The signed-in user's uid; "" when nobody is signed in. */
    public static String getUid() {
        if (!Passport.isLogin() || Passport.getUserInfo() == null || Passport.getUserInfo().mUid == null) {
            return "";
        }
        return Passport.getUserInfo().mUid;
    }

    /** Icons take the brand tint: the remote "discover_feature_config" key "brandTint" is "1". */
    public static boolean isBrandTintEnabled() {
        try {
            return "1".equals(OrangeConfigImpl.a.getConfig("discover_feature_config", "brandTint", "0"));
        } catch (Exception e) {
            return false;
        }
    }
}
