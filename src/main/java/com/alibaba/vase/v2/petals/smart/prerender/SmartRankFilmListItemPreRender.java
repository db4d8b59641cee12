/*
 * Film-list rank item that binds the film-list holder found at rank_big_layout and sizes itself
 * from a dp width scaled by the icon scale.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.util.TypedValue;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.RankFilmListBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class SmartRankFilmListItemPreRender extends SmartRankCommonItemPreRender<FeedItemValue> {
    private static final String TAG = "SmartRankBillboardPreRender";

    /**
     * 121 dp is converted to pixels first and then multiplied by the icon scale before truncation;
     * at density 2 and scale 1.5 that gives 242 × 1.5 = 363 px.
     */
    @Override
    public int calculateItemWidth() {
        return (int) (TypedValue.applyDimension(1, 121.0F, DebugConfig.getAppContext().getResources().getDisplayMetrics()) * ServiceFacade.getIconScale());
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.light_widget_layout_rank_film_list_item;
    }

    @Override
    public int getWidthMeasureSpec() {
        return super.getWidthMeasureSpec();
    }

    @Override
    public AbstractMainInfoBlock.MainInfoHolder handleRankItem(FeedItemValue feedItemValue) {
        return (RankFilmListBlock.RankFilmListHolder) obtainPreRendersHolder(R.id.rank_big_layout);
    }
}
