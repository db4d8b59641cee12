/*
 * Builds the related-search card's view: a title above a horizontally scrolling FilterView of
 * keyword chips. The constructor styles the FilterView once and wires three listeners. Adding a
 * chip binds an exposure tracker to it. Selecting a chip forwards the tap to the presenter's
 * onItemClick. Scrolling posts an exposure event to the page bus. The presenter calls render to
 * fill in the title and chips from the DTO.
 */
package com.renvomex.searchsdk.new_arch.cards.instance_recommend;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto.RelatedRecommendSearchDTO;
import com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto.RelatedRecommendSearchItemDTO;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 相关搜索 View
 */

public class RelatedRecommendSearchV extends CardBaseView<RelatedRecommendSearchP> {

    private final TextView mTitle;
    private final FilterView mFilterView;
    /**
     * Holds the scroll position at the last posted exposure event. Starting at -1 means the first
     * event is posted only once scrollX exceeds 143, since |143 - (-1)| = 144 is not above the
     * limit.
     */
    private int mLastScrollX = -1;

    public RelatedRecommendSearchV(View itemView) {
        super(itemView);

        mTitle = (TextView) itemView.findViewById(R.id.title);
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        // The title margins use the same SizeTokens values as the tab paddings set below.
        titleLp.leftMargin = SizeTokens.marginLeft;
        titleLp.rightMargin = SizeTokens.marginRight;
        mTitle.setLayoutParams(titleLp);

        mFilterView = (FilterView) itemView.findViewById(R.id.filter_view);
        // Lets a chip that is already selected be tapped again and still reach the select
        // listener.
        mFilterView.setAllowRepeatClick(true);
        //设置tab的左右边距
        int paddingLeft = SizeTokens.marginLeft;
        int paddingRight = SizeTokens.marginRight;
        mFilterView.tabPaddingLeft = paddingLeft;
        mFilterView.tabPaddingRight = paddingRight;

        //每个筛选item的padding
        mFilterView.setItemPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.dim_7), //左
                mContext.getResources().getDimensionPixelOffset(R.dimen.dim_5), //上
                mContext.getResources().getDimensionPixelOffset(R.dimen.dim_7), //右
                mContext.getResources().getDimensionPixelOffset(R.dimen.dim_5));//下
        //字体大小
        mFilterView.setFontSize(DimenStyleParser.getInstance().getValue(mContext, "button_text"));
        //每个filter item的间隔
        mFilterView.setItemGapWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing));
        //tab的选中颜色
        int selectedBgColor = mContext.getResources().getColor(R.color.ykn_secondary_background);
        //tab的非选中颜色
        int unSelectedBgColor = mContext.getResources().getColor(R.color.ykn_secondary_background);
        // Selected and unselected backgrounds share one color, and the text colors below do too,
        // so chips look the same whether or not they are selected.
        mFilterView.selectedBgColor = selectedBgColor;
        mFilterView.unSelectedBgColor = unSelectedBgColor;
        //文字选中的边框
        mFilterView.strokeColor = Color.TRANSPARENT;
        //文字非选中的边框
        mFilterView.unSelectedStrokeColor = Color.TRANSPARENT;

        int textSelectedColor = mContext.getResources().getColor(R.color.ykn_primary_info);
        int textUnSelectedColor = mContext.getResources().getColor(R.color.ykn_primary_info);
        // ColorStateList checks its states in order: the first entry applies to a selected view,
        // and the empty state array is the fallback for every other state.
        int[][] states = {{android.R.attr.state_selected}, new int[0]};
        mFilterView.colorStateList = new ColorStateList(states, new int[]{textSelectedColor, textUnSelectedColor});

        // 曝光回调
        mFilterView.setOnAddTabViewListener(new FilterView.OnAddTabViewListener() {
            @Override
            public void onAddTabView(HorizontalScrollView rootView, BaseFilterViewItem item, int position, int type) {
                FilterView.TabItem tabItem = item.getTabItem();
                // Only chips of this card's item type get an exposure tracker, and the engine and
                // AB tag are added to the tracked fields.
                if (tabItem instanceof RelatedRecommendSearchItemDTO) {
                    RelatedRecommendSearchItemDTO itemDTO = (RelatedRecommendSearchItemDTO) tabItem;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("engine", SearchTrackUtils.engine);
                    map.put("soku_test_ab", GlobalConfig2.tagKey);
                    SearchUtils.bindAutoTrackerWithMap(getRenderView(), item, itemDTO, map, "default_exposure_only");
                }
            }
        });

        // 点击搜索联想词
        mFilterView.setOnSelectListener(new FilterView.OnSelectListener() {
            @Override
            public void onSelected(FilterView filterView, View view, Map<String, String> arg, FilterView.Tab tab, FilterView.TabItem item, HorizontalScrollView rootView, BaseFilterViewItem contentView) {
                if (item instanceof RelatedRecommendSearchItemDTO) {
                    RelatedRecommendSearchItemDTO itemDTO = (RelatedRecommendSearchItemDTO) item;
                    // Taps are dropped while no presenter is set.
                    if (mPresenter != null) {
                        mPresenter.onItemClick(contentView, itemDTO);
                    }
                }
            }
        });

        View scrollView = itemView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // An exposure event is posted only after the scroll moves more than 144 from the
                // last posted position. From 150, scrolling to 200 (a difference of 50) posts
                // nothing, while scrolling to 300 (a difference of 150) posts and records 300.
                if (mPresenter.getPageContext() != null && Math.abs(scrollX - mLastScrollX) > 144) {
                    mLastScrollX = scrollX;
                    mPresenter.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                }
            }
        });
    }

    public void render(RelatedRecommendSearchDTO viewData) {
        // A missing title falls back to a fixed default label.
        mTitle.setText(viewData.title == null ? "还可以搜" : viewData.title);
        // Copies viewData.tabs into a new FilterView.Tab list through an anonymous ArrayList
        // subclass. tabs must be non-null here, because addAll throws on a null collection.
        mFilterView.setFilterTabs(new ArrayList<FilterView.Tab>() {{
            //noinspection UseBulkOperation
            addAll(viewData.tabs);
        }});
    }
}
