package app.login.lib.base.http.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Addresses of the Laifeng HTTP API. Follow/block requests are recognised by their prefixes (the
 * client tells IFollowManager before sending them); the cps addresses hand out the premium_cps
 * cookie; failures of ignoredUrls are not logged. The API's address is the setting
 * "laifeng.api.host" (default this machine, http://127.0.0.1:8767, where its stand-in
 * stubs/server/LaifengApiServer runs); the addresses follow a changed setting.
 */
public class ApiConfig {

    public static final String HOST_SETTING = "laifeng.api.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8767";

    private static volatile ApiConfig instance;

    public static String host() {
        String host = System.getProperty(HOST_SETTING);
        return host == null || host.isEmpty() ? DEFAULT_HOST : host;
    }

    public static ApiConfig getInstance() {
        String host = host();
        if (instance == null || !instance.host.equals(host)) {
            synchronized (ApiConfig.class) {
                if (instance == null || !instance.host.equals(host)) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    /** The address these urls start with. */
    public final String host = host();

    public String followPrefix = host + "/v1/follow/";
    public String addFollowPrefix = host + "/v1/attention/add";
    public String unfollowPrefix = host + "/v1/unfollow/";
    public String cancelFollowPrefix = host + "/v1/attention/cancel";
    public String blackPrefix = host + "/v1/black/add";
    public String unblackPrefix = host + "/v1/black/remove";
    public String cpsRedirectPrefix = host + "/v1/cps/redirect";
    public String cpsPrefix = host + "/v1/cps/";
    public String premiumCpsUrl = host + "/v1/cps/premium";

    public String followUrl = host + "/v1/attention/add";
    public String followStatusUrl = host + "/v1/attention/status";
    public String guardConfigUrl = host + "/v1/guard/config";
    public String buyGuardUrl = host + "/v1/guard/buy";
    public String guardNoticeUrl = host + "/v1/guard/notice";
    public String guardStatusUrl = host + "/v1/guard/status";
    public String anchorLevelUrl = host + "/v1/level/anchor";
    public String userLevelUrl = host + "/v1/level/user";
    /** The medals of the rooms (read by MedalLoader). */
    public String medalListUrl = host + "/v1/medal/list";
    public String anchorSignUrl = host + "/v1/sign/anchor";
    public String userSignUrl = host + "/v1/sign/user";
    public String missionListUrl = host + "/v1/mission/list";
    public String reportUrl = host + "/v1/report";
    /** A laifeng home tab's feed, by category, offset and count (HomeFeedEngine). */
    public String homeFeedUrl = host + "/v1/home/feed";
    /** The anchors the signed-in user follows, by page (MyAttentionView). */
    public String attentionListUrl = host + "/v1/user/actor/attention";
    /** The anchors the user watched, by page (MyHistoryView). */
    public String historyListUrl = host + "/v1/user/actor/history";

    /** Urls whose failure messages are not logged (the follow-state polls). */
    public final Set<String> ignoredUrls = new HashSet<>();

    public ApiConfig() {
        ignoredUrls.add(followStatusUrl);
        ignoredUrls.add(guardStatusUrl);
    }
}
