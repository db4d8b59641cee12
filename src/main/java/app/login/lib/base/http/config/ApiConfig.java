package app.login.lib.base.http.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Addresses of the Laifeng HTTP API. Follow/block requests are recognised by their prefixes (the
 * client tells IFollowManager before sending them); the cps addresses hand out the premium_cps
 * cookie; failures of ignoredUrls are not logged.
 */
public class ApiConfig {

    public static final String HOST = "https://api.laifeng.com";

    private static volatile ApiConfig instance;

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    public String followPrefix = HOST + "/v1/follow/";
    public String addFollowPrefix = HOST + "/v1/attention/add";
    public String unfollowPrefix = HOST + "/v1/unfollow/";
    public String cancelFollowPrefix = HOST + "/v1/attention/cancel";
    public String blackPrefix = HOST + "/v1/black/add";
    public String unblackPrefix = HOST + "/v1/black/remove";
    public String cpsRedirectPrefix = HOST + "/v1/cps/redirect";
    public String cpsPrefix = HOST + "/v1/cps/";
    public String premiumCpsUrl = HOST + "/v1/cps/premium";

    public String followUrl = HOST + "/v1/attention/add";
    public String followStatusUrl = HOST + "/v1/attention/status";
    public String guardConfigUrl = HOST + "/v1/guard/config";
    public String buyGuardUrl = HOST + "/v1/guard/buy";
    public String guardNoticeUrl = HOST + "/v1/guard/notice";
    public String guardStatusUrl = HOST + "/v1/guard/status";
    public String anchorLevelUrl = HOST + "/v1/level/anchor";
    public String userLevelUrl = HOST + "/v1/level/user";
    /** The medals of the rooms (read by MedalLoader). */
    public String medalListUrl = HOST + "/v1/medal/list";
    public String anchorSignUrl = HOST + "/v1/sign/anchor";
    public String userSignUrl = HOST + "/v1/sign/user";
    public String missionListUrl = HOST + "/v1/mission/list";
    public String reportUrl = HOST + "/v1/report";

    /** Urls whose failure messages are not logged (the follow-state polls). */
    public final Set<String> ignoredUrls = new HashSet<>();

    public ApiConfig() {
        ignoredUrls.add(followStatusUrl);
        ignoredUrls.add(guardStatusUrl);
    }
}
