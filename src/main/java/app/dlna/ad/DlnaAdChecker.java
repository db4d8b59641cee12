package app.dlna.ad;

import com.youku.multiscreen.Client;
import com.youku.vip.info.VipUserService;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

/**
 * Decides whether a cast carries an ad: only when the remote switch allows cast ads and the TV is
 * reached on the local network (cloud casts carry none); a VIP user is never asked to watch one.
 */
public class DlnaAdChecker {
    public static final DlnaAdChecker instance = new DlnaAdChecker();

    public static DlnaAdChecker getInstance() {
        return instance;
    }

    /** Ads may be cast to this device. */
    public boolean isAdEnabled(Client client) {
        return AppOCfg_multiscreen.enableCastAd() && client != null && !client.isCloudDev();
    }

    /** The cast to this device should ask for an ad (ads allowed, and the user is not VIP). */
    public boolean needAd(Client client) {
        return isAdEnabled(client) && !VipUserService.getInstance().isVip();
    }
}
