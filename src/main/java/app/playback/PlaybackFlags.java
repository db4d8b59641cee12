package app.playback;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import app.core.config.AppConfig;
import app.core.debug.api.config.DebugConfig;

/**
 * The user and client values the player reports: device guid, user agent, debug mode, and the
 * logged-in user's values by key ("" when nobody is logged in).
 */
public class PlaybackFlags {
    public static final String guid = AppConfig.guid;
    public static final String userAgent = AppConfig.userAgent;
    public static final boolean debugMode = DebugConfig.isDebug();
    /**
     * Set by the ad debug tool to "999999999_" and an ad type to show that type's saved preview ad
     * (AdHelper.readPreviewAd); null when no preview is asked for.
     */
    public static volatile String previewFlag;

    /** "uid", "userNumberId", "userName" or "userIcon" of the logged-in user. */
    public static String getValue(String key) {
        UserInfo user = Passport.getUserInfo();
        String value = null;
        if (user != null) {
            switch (key) {
                case "uid":
                    value = user.mYoukuUid;
                    break;
                case "userNumberId":
                    value = user.mUid;
                    break;
                case "userName":
                    value = user.mUserName != null ? user.mUserName : user.mNickName;
                    break;
                case "userIcon":
                    value = user.mAvatarUrl;
                    break;
                default:
                    break;
            }
        }
        return value != null ? value : "";
    }
}
