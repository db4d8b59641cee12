package app.core.vip.center;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

/** What the member pages ask about the signed-in member. */
public class PlaybackFlags {

    /** The member kind of the current user, as the member pages show it. */
    public static class VipNameProvider {
        public static final VipNameProvider instance = new VipNameProvider();

        /** The current user's member id (the member kind), or "" when there is no member info. */
        public String getVipName() {
            VipUserInfo info = VipUserService.getInstance().getCurrentUserInfo();
            return info != null && info.memberId != null ? info.memberId : "";
        }
    }
}
