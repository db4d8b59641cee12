package app.core.ads.common.util;

import com.alimm.xadsdk.base.model.AdInfo;

/**
 * Checks on ad responses.
 */
public class AdInfoUtils {
    /** True when the response holds at least one bid. */
    public static boolean hasBidInfoList(AdInfo adInfo) {
        return adInfo != null && adInfo.getBidInfoList() != null && !adInfo.getBidInfoList().isEmpty();
    }
}
