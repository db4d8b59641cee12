/*
 * Handles the answer to one pop ad request. Every result first reports latency since requestTime,
 * with the full-screen and vertical flags sent as 1 or 0. An empty bid list fails the ad;
 * otherwise the adInfo and its first bid are stored on the shared model. When that bid has an H5
 * creative with a positive duration or show time, an allowed creative type and a URL, it gets a
 * priority, and the model's callback, set earlier in onData, is told through markFocused. A
 * failure reports the error code with the same latency measure.
 */
package ad.popup;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.request.ResultCallback;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.PopConfigInfo;

import java.util.HashMap;
import java.util.List;

public class PopAdRequestCallback implements ResultCallback {
    /**
     * Shared with the presenter, which reads its bid for reports and for focus counting.
     */
    public final PopAdModel popAd;
    public final boolean isFullScreen;
    public final boolean isVertical;
    public final long requestTime;

    public PopAdRequestCallback(PopAdModel popAdModel, boolean isFullScreen, boolean isVertical, long requestTime) {
        popAd = popAdModel;
        this.isFullScreen = isFullScreen;
        this.isVertical = isVertical;
        this.requestTime = requestTime;
    }

    @Override
    public void onResult(Object adInfo, Object pre, String bidInfoMap) {
        AdInfo popAdInfo = (AdInfo) adInfo;
        HashMap durationData = new HashMap();
        String fullScreenKey = "is_fullsreen";
        String fullScreenValue = isFullScreen ? "1" : "0";
        durationData.put(fullScreenKey, fullScreenValue);

        String vertKey = "is_vertplayer";
        String vertValue = isVertical ? "1" : "0";
        durationData.put(vertKey, vertValue);

        AdHelper.reportAdRequest(2008, popAdInfo,
                SystemClock.elapsedRealtime() - requestTime, durationData);

        // Without bids the ad fails and the model is left untouched.
        if (!app.ad.util2.AdHelper.hasBidInfoList(popAdInfo)) {
            popAd.host.adStateTracker.onAdFailed(2008, null);
            return;
        }
        PopAdModel model = popAd;
        try {
            // Set before any check, so adInfo stays on the model even if a later step throws and
            // the error is swallowed.
            model.adInfo = popAdInfo;
            if (popAdInfo != null) {
                List<BidInfo> bidInfoList = popAdInfo.getBidInfoList();
                boolean noShowTime = false;
                // Only the first bid is used, typed 2008 like the other pop reports.
                model.bidInfo = bidInfoList.get(0);
                model.bidInfo.setType(2008);
                AdHelper.reportNode("xad_node", model.adInfo, model.host.playerVideoInfo, 2008, null);
                try {
                    // A show time of "5" passes; "0", a negative value, or text that fails to
                    // parse sets noShowTime.
                    if (Integer.parseInt(model.bidInfo.getCreativeInfo().getShowTime()) <= 0) {
                        noShowTime = true;
                    }
                } catch (Exception e) {
                    // a show time that cannot be parsed counts as missing
                    noShowTime = true;
                }
                BidInfo bidInfo = model.bidInfo;
                // An H5 creative qualifies with a positive duration or a positive show time; a
                // duration of 0 together with show time "0" is rejected.
                if (bidInfo != null && bidInfo.getCreativeInfo() != null
                        && model.bidInfo.getCreativeInfo().getH5CreativeInfo() != null
                        && (model.bidInfo.getCreativeInfo().getH5CreativeInfo().getDuration() > 0 || !noShowTime)) {
                    ConfigStore popConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPopConfig();
                    String creativeType = model.bidInfo.getCreativeType();
                    popConfig.load(PopConfigInfo.class);
                    // without a configured list every creative type is supported
                    boolean supported = ((PopConfigInfo) popConfig.config).getSupportCreativeType() != null
                            ? ((PopConfigInfo) popConfig.config).getSupportCreativeType().contains(creativeType) : true;
                    // An empty H5 URL also rejects the creative, even when its type is supported.
                    if (supported && !TextUtils.isEmpty(model.bidInfo.getCreativeInfo().getH5CreativeInfo().getUrl())) {
                        // Template 368 gets priority 100, and any other template gets 0.
                        String priority = model.bidInfo.getTemplateId() == 368 ? "100" : "0";
                        model.bidInfo.putExtend("priority", priority);
                        // Starts the presenter's focus counting.
                        model.callback.markFocused();
                    }
                }
            }
        } catch (Exception e) {
            // a malformed response is dropped
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // The tracker hears of the failure before the error code and latency are reported.
        popAd.host.adStateTracker.onAdFailed(2008, null);
        AdHelper.reportRequest(2008, code,
                SystemClock.elapsedRealtime() - requestTime, null);
    }
}
