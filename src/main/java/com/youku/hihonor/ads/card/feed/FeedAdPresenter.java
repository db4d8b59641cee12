/*
 * Binds a feed ad card to an ad loaded elsewhere: the id in the card's adCardInfoExt looks up a
 * FeedAdItem in the shared feedAds map. A successful ad gets a dislike callback, and its view
 * replaces the card container's children. A failed ad, a missing adCardInfoExt or an id with no
 * cached ad removes the card's component from its module instead.
 */
package com.youku.hihonor.ads.card.feed;

import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import ad.feed.dislike.DislikeListener;
import ads.config.AdLogConfig;
import ads.feed.render.FeedAdItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.hihonor.ads.delegate.HonorFeedAdDelegate;

public class FeedAdPresenter extends AbsPresenter<FeedAdModel, FeedAdView, ComponentItem> {
    public FeedAdPresenter(String s, String s1, View view, IService iService, String propertyId) {
        super(s, s1, view, iService, propertyId);
    }

    @Override
    public void init(ComponentItem originData) {
        // Rebinding the same item does nothing, so repeated init calls do not reattach the ad
        // view.
        if (mData == originData) {
            return;
        }
        super.init(originData);
        // Assumes the property and its data are non-null; only a missing adCardInfoExt falls
        // through to removal.
        final JSONObject adCardInfoExt = originData.getProperty().data.getJSONObject("adCardInfoExt");
        if (adCardInfoExt != null) {
            String id = adCardInfoExt.getString("id");
            final FeedAdItem adItem = HonorFeedAdDelegate.feedAds.get(id);
            if (adItem != null) {
                if (adItem.isSuccess()) {
                    DislikeListener dislikeListener = new DislikeListener(this, originData);
                    if (adItem.view != null) {
                        adItem.view.setCallback(dislikeListener);
                    }
                    View adView = adItem.getView();
                    // Clearing first keeps the container to a single ad view when it is recycled
                    // for another item.
                    mView.container.removeAllViews();
                    mView.container.addView(adView);
                    if (AdLogConfig.debugLogEnabled) {
                        adItem.getTitle();
                    }
                } else {
                    if (AdLogConfig.debugLogEnabled) {
                        MiscUtils.logError(MiscUtils.newBuilder("移除卡片!!!! error="), adItem.type,
                                "HonorFeedAdCard");
                    }
                    // A failed ad removes the component, passing true, rather than leaving an
                    // empty card on screen.
                    originData.getModule().removeComponent(originData.getComponent(), true);
                }
                return;
            }
        }
        // No ad loaded for this card: drop the card
        if (AdLogConfig.debugLogEnabled) {
            Log.e("HonorFeedAdCard", "移除卡片!!!! 广告数据还没拉到");
        }
        originData.getModule().removeComponent(originData.getComponent(), true);
    }
}
