/*
 * Pre-renders a rank component's title row. asyncPrepare runs the base preparation, then fetches
 * the RankTopHolder for rank_title. It attaches that holder to the assistant layout and fills it
 * with the item, its value and the style. Width uses the same window-or-screen rule as the rank
 * news item, no main image width is reserved, and tracking args come from the component's
 * properties.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import app.fold.util.DisplayUtils;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.log3.ViewUtils;
import style.value.SizeStyleResolver;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.prerender_block.RankTopBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPreRender;

public class SmartRankTitlePreRender extends AbsPreRender<FeedItemValue> {

    private static final String TAG = "SmartRankTitlePreRender";
    /**
     * Stays null until asyncPrepare has run handleRankTitle.
     */
    public AbstractSubInfoBlock.PreRendersHolder subInfoPreRendersHolder;

    private void handleRankTitle(int mainInfoId) {
        RankTopBlock.RankTopHolder rankTopHolder = (RankTopBlock.RankTopHolder) obtainPreRendersHolder(mainInfoId);
        subInfoPreRendersHolder = rankTopHolder;
        // The holder is given the inflated assistant layout as its container. Item binding, value
        // and style are then applied in that order.
        rankTopHolder.container = mAssistantLayout;
        rankTopHolder.bindItem(iItem);
        subInfoPreRendersHolder.setItemValue(itemValue);
        subInfoPreRendersHolder.applyStyle(styleVisitor);
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.light_widget_layout_rank_top_title;
    }

    public String getItemValueDataToken() {
        // The cast assumes the component property is a BasicComponentValue. A null title or
        // subtitle is concatenated as the text "null", so the token still differs when either part
        // changes.
        BasicComponentValue itemValuePro = (BasicComponentValue) iItem.getComponent().getProperty();
        return itemValuePro.title + itemValuePro.subtitle;
    }

    @Override
    public int getWidthMeasureSpec() {
        // Only delegates to the base spec.
        return super.getWidthMeasureSpec();
    }

    @Override
    public int calculateItemWidth() {
        int leftAndRightItemMargin = SizeStyleResolver.resolveStyle(iItem, "youku_margin_left");
        int screenWidth;
        if (ResponsiveIntelligence.isResponsiveEnabled()) {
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
            // Takes the shorter screen side, so orientation does not change the result. For
            // example, 1080x2340 with a 36 margin gives 1080 - 72 = 1008.
            screenWidth = Math.min(ViewUtils.getScreenWidth(getPageContext().getActivity()), ViewUtils.getScreenHeight(getPageContext().getActivity()));
        }
        return screenWidth - leftAndRightItemMargin * 2;
    }

    @Override
    public int calculateMainImageWidth() {
        // A title row has no main image, so 0 is returned.
        return 0;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue value) {
        // Tracking args are built from the component's property object, not from the passed item
        // value.
        args = DebugModule.buildComponentStatParams((BasicComponentValue) iItem.getComponent().getProperty());
    }

    @Override
    public void asyncPrepare(FeedItemValue value) {
        super.asyncPrepare(value);
        // Runs after the base preparation, so the holder is filled from the state that step leaves
        // in iItem, itemValue and styleVisitor.
        handleRankTitle(R.id.rank_title);
    }

}
