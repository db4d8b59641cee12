/*
 * Receives the result of a banner network request and either hands the returned ad to the manager
 * or falls back. The listener it is built with must be a BannerAdManager.BannerAdRequestState,
 * because both callbacks cast it back to reach the owning manager, the ids, the type and the load
 * listener. When nothing usable comes back, a bid report is sent. If canShowAd allows an empty
 * placeholder for the type, the manager's ad data is cleared and a loader is built anyway;
 * otherwise the load listener is told the ad failed.
 */
package ad.banner.controller;

import ad.callback.AdCallback;
import ad.callback.AdLoadListener;
import ad.util.AdUtil;
import ad.request.ExposeCallback;
import app.ad.util3.OneAdLog;

import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;

public class AdRequestCallback implements ExposeCallback {
    public final AdCallback listener;

    public AdRequestCallback(BaseAdController baseAdController, AdCallback adCallback) {
        this.listener = adCallback;
    }

    @Override
    public void deliver(Object tracker, Object entity, String type) {
        AdvInfo advInfo = (AdvInfo) tracker;
        BannerAdManager.BannerAdRequestState state = (BannerAdManager.BannerAdRequestState) this.listener;
        // With items, onResponse runs with isLocal false, unlike the JSON path in requestAd, which
        // passes true.
        if (AdUtils.hasAdItems(advInfo)) {
            state.owner.onResponse(advInfo, state.showId, state.vid, false, state.listener);
        } else {
            BannerAdManager bannerAdManager = state.owner;
            AdUtil.reportBid(bannerAdManager.context, state.adType, advInfo, null, false, false, bannerAdManager.requestTime);
            if (BannerAdManager.canShowAd(state.owner, state.adType)) {
                BannerAdManager manager = state.owner;
                // Nulled so the placeholder loader is built with no ad data rather than with the
                // previous response's data.
                manager.advInfo = null;
                manager.advItem = null;
                manager.initAdLoader(state.showId, state.vid, state.adType, false, state.listener);
            } else {
                AdLoadListener adLoadListener = state.listener;
                if (adLoadListener != null) {
                    adLoadListener.onAdGetFailed();
                }
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        OneAdLog.logInfo("BasePageAdController", "onFailed() called with: errorCode = [" + code + "], msg = [" + msg + "]");
        BannerAdManager.BannerAdRequestState state = (BannerAdManager.BannerAdRequestState) this.listener;
        BannerAdManager bannerAdManager = state.owner;
        AdUtil.reportBid(bannerAdManager.context, state.adType, null, null, false, true, bannerAdManager.requestTime);
        if (BannerAdManager.canShowAd(state.owner, state.adType)) {
            BannerAdManager manager = state.owner;
            manager.advInfo = null;
            manager.advItem = null;
            manager.initAdLoader(state.showId, state.vid, state.adType, false, state.listener);
        } else {
            state.listener.onAdGetFailed();
        }
    }
}
