/*
 * Requests one banner ad for a slot and hands the caller a ready BannerAdView. loadBanner fails
 * with code "-1" for ad-free users, adolescent mode and browse mode, and for the home banner also
 * when the cached banner config sets enable to "0". Otherwise it initializes the SDK, records the
 * slot on the reporter, reports the request and starts the load. On success the listener reports
 * the bid as "200" and attaches a report listener. It then builds the image-only view for the home
 * banner and the full view for other slots, binds the ad and returns the view with its title.
 */
package app.ad.view.banner;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.adsdk.banner.api.BannerAdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.ads.banner.api.BannerAdLoadListener;
import com.hihonor.ads.banner.api.BannerExpressAd;
import com.youku.hihonor.ads.config.SlotID;

import app.honor.ads.HonorAdsInitializer;
import ads.config.AdConfigStore;
import ads.config.AdLogConfig;
import ads.report.AdReportListener;
import ads.report.AdReporter;
import app.ad.view.BannerLoadCallback;
import app.ad.view.DislikeCallback;
import app.feed.player.util.FeedPlayerUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;

import java.util.HashMap;
import java.util.Map;

public class BannerLoader {
    public final AdReporter adTracker;
    public BannerLoadCallback callback;
    public final Context context;
    /**
     * The caller may set this at any time; BannerDislikeListener reads it when a dislike choice
     * arrives.
     */
    public DislikeCallback dislikeCallback;
    public final BannerAdLoadListener loadListener = new BannerAdLoadListener() {
        @Override
        public void onFailed(String errCode, String errMsg) {
            // The SDK error code is reported with no ad and then passed unchanged to the caller.
            BannerLoader.this.adTracker.reportBid(errCode, null);
            BannerLoader.this.callback.onLoadFailed(errCode, null);
        }

        @Override
        public void onLoadSuccess(BannerExpressAd ad) {
            BannerLoader.this.adTracker.reportBid("200", ad);
            ad.setAdListener(new AdReportListener(BannerLoader.this.adTracker));
            BannerAdView view;
            if (BannerLoader.this.renderType == 1) {
                view = new BannerImageViewHolder(BannerLoader.this.context);
            } else {
                view = new BannerViewHolder(BannerLoader.this.context);
            }
            // The dislike listener is attached before the ad is bound.
            view.setDislikeItemClickListener(new BannerDislikeListener(BannerLoader.this));
            view.bindAd(ad);
            // The detail map holds only the ad title, under "title".
            Map<String, Object> adDetail = new HashMap<>();
            adDetail.put("title", ad.getTitle());
            BannerLoader.this.callback.onLoadSuccess(view, adDetail);
        }
    };

    public int renderType;

    public BannerLoader(Context context) {
        this.context = context;
        this.adTracker = new AdReporter(context);
    }

    public void loadBanner(SlotID slot, BannerLoadCallback callback) {
        // The home banner gets render type 1, which selects the image-only view; every other slot
        // gets 0 and the full view.
        renderType = slot == SlotID.HOME_BANNER ? 1 : 0;
        this.callback = callback;
        if (LoginHelper.isAdFree()) {
            if (AdLogConfig.debugLogEnabled) {
            }
            callback.onLoadFailed("-1", null);
        } else if (ServiceFacade.isAdolescentMode(this.context)) {
            if (AdLogConfig.debugLogEnabled) {
            }
            callback.onLoadFailed("-1", null);
        } else if (ServiceFacade.isBrowseMode(this.context)) {
            if (AdLogConfig.debugLogEnabled) {
            }
            callback.onLoadFailed("-1", null);
        } else {
            if (slot == SlotID.HOME_BANNER) {
                boolean cfgDisabled;
                // Only the home banner checks config, and it reads a locally cached value; a
                // missing, empty or unparsable value leaves the load enabled.
                String srvConfig = AdConfigStore.readCachedConfig(this.context, AdConfigStore.bannerConfigKey);
                cfgDisabled = false;
                if (!TextUtils.isEmpty(srvConfig)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(srvConfig);
                        cfgDisabled = "0".equals(jsonObject.getString("enable"));
                    } catch (Throwable ignored) {
                    }
                }
                if (cfgDisabled) {
                    if (AdLogConfig.debugLogEnabled) {
                    }
                    callback.onLoadFailed("-1", null);
                    return;
                }
            }

            // The SDK is initialized before any load request is built.
            HonorAdsInitializer.init(context);

            // The SDK render type is always 1 here, whichever view the listener later builds.
            AdSlot adSlot = new AdSlot.Builder().setSlotId(slot.honor()).setRenderType(1).build();
            BannerAdLoad bannerLoad = new BannerAdLoad.Builder().setBannerAdLoadListener(loadListener).setAdSlot(adSlot).build();
            adTracker.slotId = slot;
            slot.youku();
            // The request is reported before loadAd, so it is counted even if the SDK answers at
            // once.
            adTracker.reportRequest();
            bannerLoad.loadAd();
        }
    }
}
