/*
 * Turns numbered ad events into click handling and tracking calls for bids registered under a
 * string key. Callers first put a BidInfo into bidInfoMap and then call dispatchAdEvent with that
 * key; every branch reports the bid found there. reportPageAdEvent works apart from the map and
 * reports a loss for a page ad's bid through AdHelper.
 */
package ad.event;

import android.content.Context;

import app.ad.click.AdClickProxy;
import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;
import ad.weex.util.AdHelper;
import ad.model.AdItem2;
import ad.track.UtTracker;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.pagead.model.PageAdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件分发. 具体的广告事件处理实现。
 *
 */
public class AdEventDispatcher {
    public Map<String, BidInfo> bidInfoMap = new HashMap<>(16);
    public void dispatchAdEvent(Context context, AdEventParams params, String key) {
        // An unknown key, or a key mapped to null, makes the whole event a no-op.
        BidInfo bidInfo = bidInfoMap.get(key);
        if (bidInfo == null) {
             return;
        }
        switch (params.eventType) {
            // Click: the handler runs and the click is tracked only when AdClickProxy allows a
            // click for this bid's type.
            case 1:
                if (AdClickProxy.isClickAllowed(bidInfo.getType(), bidInfo)) {
                    AdItem2 AdItem2 = new AdItem2(bidInfo);
                    new AdClickProxy().handleClick(context, AdItem2);
                    AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "click", false, false);
                }
                break;
            case 2:
                AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "", true, false);
                break;
            case 3:
                AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "close", false, false);
                break;
            case 4:
                AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "play_start", true, false);
                break;
            case 5:
                AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "play_end", true, false);
                break;
            case 6:
                AdHelper.reportInteraction("", "8005", bidInfo, null);
                break;
            case 7:
                // If extras is null, both values stay null. If a key is absent, String.valueOf
                // turns the null into the text "null".
                String what = null;
                String extra = null;
                Map<String, Object> extras = params.extras;
                if (extras != null) {
                    what = String.valueOf(extras.get("what"));
                    extra = String.valueOf(extras.get("extra"));
                }
                Map<String, String> errExtra = MiscUtils.mapOfTwo(16, "error_code", what, "extra", extra);
                errExtra.put("", bidInfo.getVideoId());
                errExtra.put("", bidInfo.getCreativeUrl());
                errExtra.put("", String.valueOf(bidInfo.getSspId()));
                errExtra.put("", bidInfo.getCreativeId());
                // Extend entries are added last, so they replace any earlier entry that has the
                // same key.
                if (bidInfo.getAllExtend() != null) {
                    errExtra.putAll(bidInfo.getAllExtend());
                }
                UtTracker.getInstance().sendTrace("xad_error", String.valueOf(bidInfo.getType()), "6100", errExtra);
                break;
            case 9:
                AdHelper.reportInteraction("", "1400", bidInfo, null);
                break;
            // Type 8 and any other unlisted code land here and do nothing.
            default:
                break;
        }
    }

    public final void reportPageAdEvent(PageAdInfo pageAdInfo, String slotId) {
        BidInfo bidInfo = pageAdInfo.getBidInfo();
        // With no bid the reported code is 2002; otherwise the bid's type is sent in its place.
        int error = bidInfo != null ? bidInfo.getType() : 2002;
        AdHelper.reportLossEvent(bidInfo, error, slotId, MiscUtils.mapOfCapacity(1, "window_type", "1"), "");
    }
}
