package app.abtest.stats.ad.internal.helper;

import android.text.TextUtils;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

/** User-id helpers of the post pages. */
public class AdStatsReporter {

    /** A numeric user id in its plain decimal form. */
    public static String formatCount(long uid) {
        return String.valueOf(uid);
    }

    /** Whether uid is the logged-in user's own id (either of the ids Passport keeps). */
    public static boolean isValidUid(String uid) {
        if (TextUtils.isEmpty(uid) || !Passport.isLogin()) {
            return false;
        }
        UserInfo userInfo = Passport.getUserInfo();
        return userInfo != null && (uid.equals(userInfo.mUid) || uid.equals(userInfo.mYoukuUid));
    }
}
