/*
 * Null-safe checks for whether an AdInfo carries a non-empty bid info list, overall or for one bid
 * type.
 */
package app.ad.util;

import com.alimm.xadsdk.base.model.AdInfo;

public class AdBidUtil {

    public static boolean hasBidInfoByType(AdInfo adInfo, int bidType) {
        return adInfo != null && adInfo.getBidInfoListByType(bidType) != null && !adInfo.getBidInfoListByType(bidType).isEmpty();
    }

    public static boolean hasBidInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getBidInfoList() != null && !adInfo.getBidInfoList().isEmpty();
    }
}
