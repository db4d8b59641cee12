/*
 * Handles the outcome of one bid ad request. On a result it picks the ad data, using a stored
 * preview ad instead when preview is enabled for the controller's position. It then reports
 * request timing and ad count and gives the first bid to the controller, which either builds a
 * banner or reports no ad. The reason codes passed to notifyNoAd here are 1 (request failed), 2
 * (no bid list), 5 (excluded by the cached flag) and 3 (creative rejected).
 */
package app.ad.bid;

import android.os.SystemClock;
import android.util.SparseArray;

import app.ad.bid.listener.AdListener2;
import ad.interaction.state.BidInfoCache;
import ad.weex.util.AdHelper;
import app.lib.stats.report.ad.util.AdStatsReporter;
import app.ad.request.ResultCallback;

import com.alimm.xadsdk.base.model.AdInfo;

import java.util.HashMap;

/**
 * 广告请求结果回调
 */
public class BidAdCallback implements ResultCallback {
    public final AdListener2 listener;
    public final BidAdController controller;
    /**
     * Subtracted from SystemClock.elapsedRealtime() to get the request duration, so it has to come
     * from the same clock.
     */
    public final long startTime;
    public final String videoId;

    public BidAdCallback(BidAdController controller, String videoId, long startTime, AdListener2 listener) {
        this.controller = controller;
        this.videoId = videoId;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onResult(Object result, Object extra, String str) {
        AdInfo adInfo = (AdInfo) result;
        if (AdHelper.isPreviewEnabled(controller.position)) {
            AdInfo previewAd = AdHelper.readPreviewAd(controller.position);
            String msg = "Preview: advInfo = " + previewAd;
            // The preview ad replaces the network result only when one is stored; otherwise the
            // result passed in is kept.
            adInfo = previewAd != null ? previewAd : adInfo;
        }
        int count = 0;
        HashMap<String, String> args = new HashMap<>();
        if (adInfo != null) {
            args.put("reqid", adInfo.getRequestId());
            args.put("vid", videoId);
            count = adInfo.getAdCount();
        }
        // Status 200 is reported for every result, even an empty one; when adInfo is null the
        // count stays 0 and args stays empty.
        AdStatsReporter.reportRequest(controller.position, 200, SystemClock.elapsedRealtime() - startTime, count, args);
        if (!app.ad.util2.AdHelper.hasBidInfoList(adInfo)) {
            //没数据
            controller.notifyNoAd(listener, 2);
        } else {
            //有数据
            try {
                boolean hasAppleAd = false;
                controller.adInfo = adInfo;
                // Only the first bid in the list is used; any later entries are ignored.
                controller.bidInfo = adInfo.getBidInfoList().get(0);
                controller.bidInfo.setType(1433218285);
                AdStatsReporter.reportAdInfo(adInfo, 1433218285, null);
                SparseArray<Long> timestamps = BidInfoCache.getInstance().timestamps;
                // A missing cache or a missing entry under key 7 counts as 0. Only bit 0 matters
                // below: for example, 3 sets hasAppleAd and 2 does not.
                long apple_ad = timestamps != null ? (timestamps.get(7) == null ? 0L : timestamps.get(7)) : 0L;
                if ((apple_ad & 0x01) == 0x01) {
                    hasAppleAd = true;
                }
                // This is checked before validateCreative, so an excluded ad is reported as a loss
                // without being validated or rendered.
                if (hasAppleAd) {
                    // 直接抛弃返回的广告数据，上报loss理由为exclude_by_apple_ad
                    controller.reportLoss("exclude_by_apple_ad");
                    controller.notifyNoAd(listener, 5);
                } else if (controller.validateCreative()) {
                    //有创意素材，开始加载Banner
                    controller.loadBanner(listener);
                } else {
                    //无创意素材
                    controller.notifyNoAd(listener, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int code, String errorMsg) {
        // Duration is still reported on failure, with zero ads and no extra args.
        AdStatsReporter.reportRequest(controller.position, code, SystemClock.elapsedRealtime() - startTime, 0, null);
        controller.notifyNoAd(listener, 1);
    }

}
