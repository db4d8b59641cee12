/*
 * Loads a home-page banner ad into the card's render view once per distinct item. A repeated init
 * with the same item object returns early, and items marked as cached are bound but not loaded.
 * Otherwise the container is emptied, a dislike callback holding it is installed and the
 * HOME_BANNER slot is requested. On success the ad view is added; on failure the error is logged
 * and an ItemRefreshTask for the item is posted to the page's DOM thread.
 */
package com.youku.hihonor.ads.card.banner;

import android.view.View;
import android.view.ViewGroup;

import app.honor.ads.banner.ItemRefreshTask;
import app.honor.ads.banner.ViewGroupClearAction;
import app.ad.view.AdViewProvider;
import app.ad.view.BannerLoadCallback;
import app.ad.view.banner.BannerLoader;
import ads.config.AdLogConfig;
import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.hihonor.ads.config.SlotID;

import java.util.Map;

public class HomeBannerAdPresenter extends AbsPresenter<HomeBannerAdModel, HomeBannerAdView, ComponentItem> {
    public final BannerLoader adLoader;

    public HomeBannerAdPresenter(String s, String s1, View v, IService s2, String s3) {
        super(s, s1, v, s2, s3);
        adLoader = new BannerLoader(v.getContext());
    }

    @Override
    public void init(ComponentItem item) {
        // The identity check runs before super.init, so rebinding the same object neither resets
        // state nor fires a second load.
        if (mData == item) {
            return;
        }
        super.init(item);

        // cache排除掉
        boolean isCache = JsonHelper.getBooleanByPath(item.getProperty().rawJson, "data.action.report.isCache");
        // Example: raw JSON {"data":{"action":{"report":{"isCache":true}}}} returns here, leaving
        // whatever the container already shows.
        if (isCache) {
            return;
        }

        ViewGroup container = (ViewGroup) mView.getRenderView();
        container.removeAllViews();
        logAd("renderAd start", item);
        adLoader.dislikeCallback = new ViewGroupClearAction(container);
        adLoader.loadBanner(SlotID.HOME_BANNER, new BannerLoadCallback() {
            @Override
            public void onLoadSuccess(AdViewProvider ad, Map<String, Object> map) {
                container.addView(ad.getView());
                logAd("renderAd done " + map.get("title"), item);
            }

            @Override
            public void onLoadFailed(String msg, Map<String, Object> map) {
                logAd("renderYouKu!!!! ad error " + msg, item);
                IContext pageContext = item.getPageContext();
                // The refresh task runs through the page context's DOM thread, not on the thread
                // delivering this callback.
                pageContext.runOnDomThread(new ItemRefreshTask(item, pageContext));
            }
        });
    }

    public final void logAd(String msg, ComponentItem<ItemValue> item) {
        if (AdLogConfig.debugLogEnabled) {
            if (item != null) {
                hashCode();
                item.getProperty().data.getString("title");
            } else {
                hashCode();
            }
        }
    }
}
