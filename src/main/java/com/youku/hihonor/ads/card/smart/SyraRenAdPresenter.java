/*
 * Binds the big ad card to the ad its model's pre-render fetched, rather than to a shared cache. A
 * successful ad gets a clear listener, and its view replaces the container's children. A failed
 * ad, or a null result because the request has not finished, posts a SmartAdTrackTask2 for the
 * item on the page's DOM thread.
 */
package com.youku.hihonor.ads.card.smart;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import ad.smart.action.SmartAdTrackTask2;
import ad.smart.action.SyraRenAdClearListener;
import ads.config.AdLogConfig;
import ads.feed.render.FeedAdItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class SyraRenAdPresenter extends AbsPresenter<SyraRenAdModel, SyraRenAdView, ComponentItem<?>> {

    public SyraRenAdPresenter(String s, String s1, View view, IService iService, String t) {
        super(s, s1, view, iService, t);
    }

    @Override
    public void init(ComponentItem originData) {
        if (mData == originData) {
            return;
        }
        super.init(originData);
        String title = null;
        try {
            title = mData.getProperty().data.getString("title");
        } catch (Throwable e) {
        }
        // Read once: if the load completes after this init, a second init with the same item
        // returns early, so the card is not rebound here.
        FeedAdItem adItem = mModel.getPreRender().getAdResult();
        if (adItem != null) {
            if (adItem.isSuccess()) {
                // The clear listener receives this presenter and is attached only when the ad has
                // a view object.
                SyraRenAdClearListener clearListener = new SyraRenAdClearListener(this);
                if (adItem.view != null) {
                    adItem.view.setCallback(clearListener);
                }
                View adView = adItem.getView();
                // Clearing first keeps a recycled container to one ad view.
                if (mView.bigContainer.getChildCount() > 0) {
                    mView.bigContainer.removeAllViews();
                }
                mView.bigContainer.addView(adView);
                if (AdLogConfig.debugLogEnabled) {
                }
            } else {
                if (AdLogConfig.debugLogEnabled) {
                    MiscUtils.logDetail(MiscUtils.newBuilder("渲染优酷!!!! page=1 error="),
                            adItem.type, " title=", title, "HonorBigAdCard");
                }
                originData.getPageContext().runOnDomThread(new SmartAdTrackTask2(originData));
            }
        } else {
            if (AdLogConfig.debugLogEnabled) {
                MiscUtils.logTitle("渲染优酷!!!! 广告数据还没拉到 title=", title, "HonorBigAdCard");
            }
            // A pending load takes the same fallback as a failed one.
            originData.getPageContext().runOnDomThread(new SmartAdTrackTask2(originData));
        }
    }
}
