/*
 * Requests picture-text feed ads for one slot and turns each returned ad into a FeedAdItem whose
 * view is chosen by render type and slot. loadFeed refuses with code "-1" for ad-free users,
 * adolescent mode and browse mode, or when the remote "honor_feed" config sets enable to "0".
 * Otherwise it records the slot on the reporter, reports the request and starts the SDK load. The
 * shared listener reads renderType, slot and callback from the fields the latest loadFeed set, so
 * a second call before the first answers also redirects the first's results.
 */
package ads.feed.render;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.hihonor.ads.config.SlotID;

import ads.report.AdReportListener;
import ads.report.AdReporter;
import app.feed.player.util.FeedPlayerUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedLoader {
    public final Context context;
    public FeedCallback callback;
    /**
     * Overwritten on each loop pass, so after a batch it holds that batch's last ad.
     */
    public PictureTextExpressAd ad;
    public final PictureTextAdLoadListener listener = new PictureTextAdLoadListener() {
        @Override
        public void onAdLoaded(List<PictureTextExpressAd> ads) {
            FeedView view;
            final List<FeedAdItem> items = new ArrayList<>();
            for (PictureTextExpressAd ad : ads) {
                FeedLoader.this.ad = ad;
                // Each ad gets its own report listener, all bound to the loader's one reporter.
                ad.setAdListener(new AdReportListener(tracker));
                // renderType 0 only stores the ad on PictureTextExpressAdView. Otherwise FEED gets
                // the video holder for ads with video, and the rest pick by hasVideo.
                if (FeedLoader.this.renderType == 0) {
                    PictureTextExpressAdView adView = new PictureTextExpressAdView();
                    adView.ad = ad;
                    view = adView;
                } else {
                    if (slot == SlotID.FEED && ad.hasVideo()) {
                        view = new FeedVideoViewHolder(context);
                    } else if (ad.hasVideo()) {
                        view = new PictureTextVideoAdView(context);
                    } else {
                        view = new PictureTextTopImageAdView(context);
                    }
                    view.bindAd(ad);
                }
                FeedAdItem item = new FeedAdItem("200", view, ad, tracker);
                items.add(item);
            }
            // All items go out in one call with a null map; an empty ad list yields an empty item
            // list rather than a failure.
            callback.onSuccess(items, null);
        }

        @Override
        public void onFailed(String errCode, String errMsg) {
            // The SDK error code is reported with no ad, then passed unchanged to the caller.
            FeedLoader.this.tracker.reportBid(errCode, null);
            FeedLoader.this.callback.onFailed(errCode, null);
        }
    };
    public int renderType;
    public final AdReporter tracker;
    public SlotID slot;

    public FeedLoader(Context context) {
        this.context = context;
        this.tracker = new AdReporter(context);
    }

    /**
     * These fields are set before any check, because the shared listener reads them when results
     * arrive.
     */
    public void loadFeed(SlotID slotId, int renderType, FeedCallback onAdLoadListener) {
        this.renderType = renderType;
        this.callback = onAdLoadListener;
        this.slot = slotId;
        if (LoginHelper.isAdFree()) {
            onAdLoadListener.onFailed("-1", null);
        } else if (ServiceFacade.isAdolescentMode(this.context)) {
            onAdLoadListener.onFailed("-1", null);
        } else if (ServiceFacade.isBrowseMode(this.context)) {
            onAdLoadListener.onFailed("-1", null);
        } else {
            // Any error while reading or parsing the config leaves this false, so the load goes
            // on; only an enable value of exactly "0" blocks it.
            boolean cfgDisabled = false;
            try {
                String srvConfig = OrangeConfigImpl.a.a("adsdk_syscfg", "honor_feed", null);
                if (!TextUtils.isEmpty(srvConfig)) {
                    JSONObject jsonObject = JSON.parseObject(srvConfig);
                    cfgDisabled = "0".equals(jsonObject.getString("enable"));
                }
            } catch (Throwable ignored) {
            }
            if (cfgDisabled) {
                onAdLoadListener.onFailed("-1", null);
                return;
            }
            // The caller's renderType goes to the SDK as well as steering the view choice in the
            // listener.
            AdSlot adSlot = new AdSlot.Builder().setSlotId(slotId.honor()).setRenderType(renderType).build();
            PictureTextAdLoad adLoad = new PictureTextAdLoad.Builder().setAdSlot(adSlot).setPictureTextAdLoadListener(listener).build();
            this.tracker.slotId = slotId;
            slotId.youku();
            // The request is reported before loadAd, so it is counted even if the SDK answers at
            // once.
            this.tracker.reportRequest();
            adLoad.loadAd();
        }
    }

    public interface FeedCallback {
        void onFailed(String errCode, Map<String, Object> map);

        void onSuccess(List<FeedAdItem> list, Map<String, Object> map);
    }
}
