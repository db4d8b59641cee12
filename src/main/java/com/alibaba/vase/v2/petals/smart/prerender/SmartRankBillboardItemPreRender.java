/*
 * Rank billboard item that sizes itself in density-independent units scaled by the icon scale and
 * binds the rank-hot holder found at rank_big_layout.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.util.TypedValue;
import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.RankHotBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class SmartRankBillboardItemPreRender extends SmartRankCommonItemPreRender<FeedItemValue> {
    private static final String TAG = "SmartRankBillboardPreRender";

    /**
     * Width is 242 dp times the icon scale, converted to pixels and truncated; at scale 1 and
     * density 3 that is 726 px.
     */
    @Override
    public int calculateItemWidth() {
        return (int) TypedValue.applyDimension(1, ServiceFacade.getIconScale() * 242.0F, DebugConfig.getAppContext().getResources().getDisplayMetrics());
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.light_widget_layout_rank_billboard_item;
    }

    /**
     * Height is forced EXACTLY to 59 dp times the icon scale, in pixels, whatever the parent
     * offers.
     */
    @Override
    public int getHeightMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(1, ServiceFacade.getIconScale() * 59.0F, DebugConfig.getAppContext().getResources().getDisplayMetrics()), View.MeasureSpec.EXACTLY);
    }

    @Override
    public AbstractMainInfoBlock.MainInfoHolder handleRankItem(FeedItemValue feedItemValue) {
        return (RankHotBlock.RankHotHolder) obtainPreRendersHolder(R.id.rank_big_layout);
    }
}
