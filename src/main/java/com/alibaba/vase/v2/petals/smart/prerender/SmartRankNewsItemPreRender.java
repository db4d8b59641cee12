/*
 * Pre-renders one rank news feed item. It supplies the item's assistant layout and the main-info
 * holder found under the rank_big_layout id. It sizes the item as an available width minus the
 * resolved left margin taken on both sides.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import app.fold.util.DisplayUtils;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.log3.ViewUtils;
import style.value.SizeStyleResolver;
import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.alibaba.vase.prerender_block.RankNewsBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class SmartRankNewsItemPreRender extends SmartRankCommonItemPreRender<FeedItemValue> {

    private static final String TAG = "SmartRankBillboardPreRender";

    @Override
    public int getAssistantLayoutId() {
        return R.layout.light_widget_layout_rank_news_item;
    }

    @Override
    public AbstractMainInfoBlock.MainInfoHolder handleRankItem(FeedItemValue value) {
        // The holder is looked up by view id and not built from the value argument. The cast
        // requires that id to yield a RankNewsHolder; any other holder type throws
        // ClassCastException.
        return (RankNewsBlock.RankNewsHolder) obtainPreRendersHolder(R.id.rank_big_layout);
    }

    @Override
    public int calculateItemWidth() {
        // Resolved once and subtracted twice below, on the assumption that the right margin equals
        // the left.
        int leftAndRightItemMargin = SizeStyleResolver.resolveStyle(iItem, "youku_margin_left");
        int screenWidth;
        if (ResponsiveIntelligence.isResponsiveEnabled()) {
            // The activity window is read only when page context, activity, window and decor view
            // all exist; otherwise 0 marks the width as unknown.
            if (getPageContext() != null && getPageContext().getActivity() != null
                    && getPageContext().getActivity().getWindow() != null
                    && getPageContext().getActivity().getWindow().getDecorView() != null) {
                screenWidth = DisplayUtils.getWindowWidth(getPageContext().getActivity());
            } else {
                screenWidth = 0;
            }
            // fall back to the screen width of the application context
            if (screenWidth == 0) {
                screenWidth = ViewUtils.getScreenWidth(DebugConfig.getContext());
            }
        } else {
            // With responsive mode off, the shorter screen side is used, so the width is the same
            // in portrait and landscape. For example, 1080x2340 gives 1080, and a 36 margin yields
            // 1008.
            screenWidth = Math.min(ViewUtils.getScreenWidth(getPageContext().getActivity()), ViewUtils.getScreenHeight(getPageContext().getActivity()));
        }
        return screenWidth - leftAndRightItemMargin * 2;
    }
}
