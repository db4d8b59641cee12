/*
 * Answers the current user's membership and rights: each right check calls queryPower with its own
 * power id, and the plain membership check backs the HDR, Dolby and tip checks. All power queries
 * share one vipPassed field, written by both the cached lookup and the asynchronous refresh.
 */
package download.vip.acc;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.vip.power.PowerQueryCallback;

import com.taobao.tao.log.TLog;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.VipUserInfo;

import java.util.HashMap;

public class VipInfoManager {

    public static VipInfoManager instance;

    /**
     * Lazy singleton; synchronized so concurrent first calls create one instance.
     */
    public static synchronized VipInfoManager getInstance() {
        if (null == instance) {
            instance = new VipInfoManager();
        }
        return instance;
    }

    /**
     * Last pass result from any power id; starts false and is overwritten by each cached lookup or
     * asynchronous callback.
     */
    public boolean vipPassed = false;

    /**
     * With a cached result the answer is immediate; otherwise a fresh query is sent and this call
     * returns whatever vipPassed already held, e.g. false on first use or the result of an
     * earlier, different power id, until the callback updates it.
     */
    public final boolean queryPower(int powerId) {
        int serviceState = VipUserService.initTrigger;
        PowerQueryResult result = VipUserService.InstanceHolder.instance
                .getPowerById(powerId, "10004");
        if (null != result) {
            vipPassed = result.isPass;
        } else {
            VipUserService service = VipUserService.InstanceHolder.instance;
            PowerQueryCallback callback = new PowerQueryCallback() {

                @Override
                public void onPowerResult(final PowerQueryResult result) {
                    vipPassed = result.isPass;
                }
            };
            HashMap<String, String> params = new HashMap<>();
            params.put("from", "10004");
            service.queryPowerNewest(powerId, params, callback);
        }
        TLog.loge("YKDownload", "getVipInfo", MiscUtils.buildLogMessageWithValue("powerId = ", powerId, " result = ")
                .append(vipPassed).toString());

        return vipPassed;
    }

    /**
     * This and the following checks differ only in the power id passed to queryPower, so they
     * share its caching and its returned value.
     */
    public boolean isDownloadAccAllowed() {
        boolean passed = queryPower(100051);
        boolean debug = DebugConfig.debug;
        return passed;
    }

    public boolean isHdDownloadAllowed() {
        boolean passed = queryPower(100009);
        boolean debug = DebugConfig.debug;
        return passed;
    }

    public boolean isOfflineAllowed() {
        boolean passed = queryPower(100010);
        boolean debug = DebugConfig.debug;
        return passed;
    }

    /**
     * powerId = 100024
     */
    public boolean isFastDownloadAllowed() {
        boolean passed = queryPower(100024);
        boolean debug = DebugConfig.debug;
        return passed;
    }

    /**
     * powerId = 100055
     */
    public boolean isAdFreeAllowed() {
        boolean passed = queryPower(100055);
        boolean debug = DebugConfig.debug;
        return passed;
    }


    /** Whether the user may cache videos for members (the offline right). */
    public boolean canDownloadVipVideo() {
        return isOfflineAllowed();
    }

    /** Whether the user may cache in 1080P (format 4): the HD download right. */
    public boolean hasFormat4Right() {
        return isHdDownloadAllowed();
    }

    /** Whether the user may cache in HDR (formats 10 and 14): members only. */
    public boolean hasHdrRight() {
        return isVipMember();
    }

    /** Whether the user may cache in Dolby (format 99): members only. */
    public boolean hasDolbyRight() {
        return isVipMember();
    }

    /** Whether the cache panel shows its tip for members. */
    public boolean isVipTipEnabled() {
        return isVipMember();
    }

    /**
     * Asks the user service on each call; this class keeps no copy of the answer.
     */
    public boolean isVipMember() {
        int serviceState = VipUserService.initTrigger;
        return VipUserService.InstanceHolder.instance.isVip();
    }

    /**
     * Returns a type code string: the first matching member check among the three, in the order
     * shown, decides it, and no user info or no match gives "0".
     */
    public String getVipLevel() {
        String vipType = "0";
        int serviceState = VipUserService.initTrigger;
        VipUserInfo vipUserInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
        if (null != vipUserInfo) {
            if (vipUserInfo.isKuMiaoMember()) {
                vipType = "100006";
            } else if (vipUserInfo.isYouKuMember()) {
                vipType = "100002";
            } else if (vipUserInfo.isExperienceMember()) {
                vipType = "100004";
            }
        }
        return vipType;
    }

}
