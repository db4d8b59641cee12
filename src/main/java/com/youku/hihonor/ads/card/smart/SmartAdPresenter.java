/*
 * Binds a small ad card to a preloaded FeedAdItem. It looks up the id from adCardInfoExt first in
 * the smart ad cache, then in the detail-page ad map. A successful ad's view replaces the card
 * container's contents. A failed ad, a missing adCardInfoExt or an id found in neither map posts a
 * SmartAdTrackTask for the item on the page's DOM thread. Title and page feed only debug logging.
 */
package com.youku.hihonor.ads.card.smart;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import ad.smart.action.SmartAdTrackTask;
import ads.config.AdLogConfig;
import ads.feed.render.FeedAdItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.hihonor.ads.delegate.HonorDetailSmartAdDelegate;
import com.youku.hihonor.ads.delegate.HonorSmartAdDelegate;

public class SmartAdPresenter extends AbsPresenter<SmartAdModel, SmartAdView, ComponentItem> {

    public SmartAdPresenter(String s, String s1, View view, IService iService, String propertyId) {
        super(s, s1, view, iService, propertyId);
    }

    @Override
    public void init(ComponentItem originData) {
        // Same item as last time: skip, so the container is not refilled.
        if (this.mData == originData) {
            return;
        }
        super.init(originData);
        String key = null;

        String title = null;
        // Any failure reading the title leaves it null; it is used only in debug messages.
        try {
            title = mData.getProperty().data.getString("title");
        } catch (Throwable e) {
        }
        final JSONObject adCardInfoExt = originData.getProperty().data.getJSONObject("adCardInfoExt");
        if (adCardInfoExt != null) {
            String id = adCardInfoExt.getString("id");
            String page = adCardInfoExt.getString("page");
            // If both maps hold the id, the smart cache wins; the detail map is only a fallback.
            FeedAdItem adItem = HonorSmartAdDelegate.adCache.get(id);
            if(adItem == null){
                adItem = HonorDetailSmartAdDelegate.detailAds.get(id);
            }

            if (adItem != null) {
                if (adItem.isSuccess()) {
                    key = adItem.getTitle();
                    View adView = adItem.getView();
                    // Clearing first keeps a recycled container to one ad view.
                    if (mView.smallContainer.getChildCount() > 0) {
                        mView.smallContainer.removeAllViews();
                    }
                    mView.smallContainer.addView(adView);
                    if (AdLogConfig.debugLogEnabled) {
                        MiscUtils.newBuilder("渲染广告 page=")
                                .append(adItem.extras.get("page")).append(" done title=")
                                .append(key).toString();
                    }
                } else {
                    if (AdLogConfig.debugLogEnabled) {
                        MiscUtils.logDetail(MiscUtils.joinMessage("渲染优酷!!!! page=", page, " error="),
                                adItem.type, " title=", title, "HonorSmartAdCard");
                    }
                    // Unlike the feed card, a failed ad does not remove the component here; the
                    // handling goes to SmartAdTrackTask on the DOM thread.
                    originData.getPageContext().runOnDomThread(new SmartAdTrackTask(originData));
                }
                return;
            }
        }
        if (AdLogConfig.debugLogEnabled) {
            MiscUtils.logTitle("渲染优酷!!!! 广告数据还没拉到 title=", title, "HonorSmartAdCard");
        }
        originData.getPageContext().runOnDomThread(new SmartAdTrackTask(originData));
    }
}
