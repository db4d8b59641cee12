/*
 * Loads a detail-page banner ad into the card's render view, but only when the model reports that
 * the show or video changed. Each such init empties the container, swaps in a new dislike callback
 * holding that container and asks the reused BannerLoader for the DETAIL_BANNER slot; a success
 * adds the ad view, a failure only logs.
 */
package com.youku.hihonor.ads.card.banner;

import android.view.View;
import android.view.ViewGroup;

import app.honor.ads.banner.ContainerClearAction;
import app.ad.view.AdViewProvider;
import app.ad.view.BannerLoadCallback;
import app.ad.view.banner.BannerLoader;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.hihonor.ads.config.SlotID;

import java.util.Map;

public class BannerAdPresenter extends AbsPresenter<BannerAdModel, BannerAdView, ComponentItem> {
    public final BannerLoader adLoader;

    public BannerAdPresenter(String s, String s1, View v, IService s2, String s3) {
        super(s, s1, v, s2, s3);
        adLoader = new BannerLoader(v.getContext());
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        boolean dataChanged = mModel.dataChanged;
        // The flag is consumed here, so a later init with the same ids skips the reload until
        // parseModel sets it again.
        mModel.dataChanged = false;
        if (!dataChanged) {
            logAd("数据相同，不进行更新", item);
            return;
        }
        ViewGroup container = (ViewGroup) mView.getRenderView();
        // Cleared before the request, so the old ad is gone even if this load fails.
        container.removeAllViews();
        logAd("renderAd start ", item);

        adLoader.dislikeCallback = new ContainerClearAction(container);

        adLoader.loadBanner(SlotID.DETAIL_BANNER, new BannerLoadCallback() {
            @Override
            public void onLoadSuccess(AdViewProvider ad, Map<String, Object> map) {
                container.addView(ad.getView());
                logAd("renderAd done " + map.get("title"), item);
            }

            @Override
            public void onLoadFailed(String error, Map<String, Object> map) {
                logAd("renderYouKu!!!! ad error " + error, item);
            }
        });
    }

    public final void logAd(String msg, ComponentItem<ItemValue> item) {
        // Does its work only when DebugConfig.isDebug() is true.
        if (DebugConfig.isDebug()) {
            if (item != null) {
                hashCode();
                item.getProperty().data.getString("title");
            } else {
                hashCode();
            }
        }
    }
}
