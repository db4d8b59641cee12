/*
 * Renders a horizontal filter bar from a GeneralFilterCardDTO and sends each selection to the
 * presenter as a key-to-value map. A "more" button opens a TagSelectDialog listing the first tab's
 * options. Picking an option there selects it in row 0 of the filter bar and reports the new
 * selection to the presenter. render applies either the DTO's custom colours or the default style,
 * then replaces the tabs only when the data changed or needRender is set. Scroll listeners share
 * mLastScrollX to decide when to post an exposure event.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;

import search.util.SearchUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardDTO;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardItemDTO;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardTabDTO;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dialog.TagSelectDialog;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.ArrayList;
import java.util.Map;

public class GeneralFilterCardV extends CardBaseView<GeneralFilterCardBaseP> implements GeneralFilterCardContract.View<GeneralFilterCardDTO, GeneralFilterCardBaseP> {
    private final FilterView filterView;
    private YKIconFontTextView tvSelectMore;
    /**
     * Scroll position at the last posted exposure. It starts at -1 so the first scroll is measured
     * from -1. Every row's scroll listener shares it.
     */
    private int mLastScrollX = -1;

    public GeneralFilterCardV(View view) {
        super(view);
        tvSelectMore=view.findViewById(R.id.tv_select_more);
        filterView = view.findViewById(R.id.filter_view);
        int rightMargin = SizeTokens.marginRight;
        int leftMargin = SizeTokens.marginLeft;
        // Left and right padding of the whole tab strip comes from size tokens. The per-item
        // padding set next comes from dimension resources.
        filterView.tabPaddingLeft = leftMargin;
        filterView.tabPaddingRight = rightMargin;
        filterView.setItemPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left),
                mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_7),
                mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_right),
                mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_7));
        filterView.setFontSize(DimenStyleParser.getInstance().getValue(mContext, "searbar_inbox_text"));
        filterView.setOnSelectListener(new FilterView.OnSelectListener() {
            @Override
            public void onSelected(FilterView fv, View prevSelectedView, Map<String, String> selectedItemMap, FilterView.Tab tab, FilterView.TabItem selectedItem, HorizontalScrollView views, BaseFilterViewItem childView) {
                // Only the full selection map is passed on. The tab, item and view arguments are
                // ignored here.
                mPresenter.onItemClicked(selectedItemMap);
            }
        });
        filterView.setOnAddTabViewListener(new FilterView.OnAddTabViewListener() {
            @Override
            public void onAddTabView(HorizontalScrollView views, BaseFilterViewItem childView, int position, int tabItemSize) {
                // Tracking is bound only when the row already has children and the item is a
                // SearchBaseDTO, which the cast needs.
                if (views.getChildCount() > 0 && childView.getTabItem() instanceof SearchBaseDTO) {
                    SearchUtils.bindAutoTracker(getRenderView(), childView, (SearchBaseDTO) childView.getTabItem(), "search_auto_tracker_all");
                }

                // 滑动足够距离或滑到末尾时触发曝光
                views.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Without a page context there is no event bus to post to, so the scroll
                        // is ignored.
                        if (mPresenter.getPageContext() == null) {
                            return;
                        }
                        boolean doExpoure = false;
                        // Exposure fires once the scroll moves more than resourceOffset15 from the
                        // last exposure point. mLastScrollX changes only when an event is posted,
                        // so small scrolls add up until they pass the threshold.
                        if (Math.abs(scrollX - mLastScrollX) > ResCacheUtil.getInstance().resourceOffset15) {
                            doExpoure = true;
                        } else if (v instanceof HorizontalScrollView) {
                            HorizontalScrollView hScrollView = (HorizontalScrollView) v;
                            int hViewWidth = hScrollView.getMeasuredWidth();
                            View contentChild = hScrollView.getChildAt(0);
                            if (contentChild != null
                                    && (contentChild.getMeasuredWidth() - (hViewWidth - hScrollView.getPaddingRight() - hScrollView.getPaddingLeft() + scrollX)) <= 30) {
                                doExpoure = true;
                            }
                        }

                        if (doExpoure) {
                            mLastScrollX = scrollX;
                            mPresenter.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                        }
                    }
                });

            }
        });
        tvSelectMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTagSelectDialog(v);
            }
        });
    }

    /**
     * 展开tag选择框
     */
    private void showTagSelectDialog(View view){
        // The dialog needs a first tab to list, so it does nothing unless the presenter, model,
        // DTO and tabs[0] are all present.
        if(mPresenter==null||mPresenter.getModel()==null||mPresenter.getModel().getDTO()==null
            ||ListUtils.isEmpty(mPresenter.getModel().getDTO().tabs)||mPresenter.getModel().getDTO().tabs.get(0)==null){
            return;
        }
        TagSelectDialog tagSelectDialog = new TagSelectDialog(view.getContext());
        // A choice in the dialog selects that position in tab 0, then reports the filter bar's
        // full current selection to the presenter.
        tagSelectDialog.listener = new TagSelectDialog.TagSelectListener() {
            @Override
            public void onTagSelected(View selectView,int position) {
                if(filterView!=null){
                    filterView.selectTabItem(0,position);
                    mPresenter.onItemClicked(filterView.getSelectedParams());
                }
            }
        };
        // The dialog is only filled and shown when tagPageMore exists. Its name becomes the dialog
        // title.
        if(mPresenter.getModel().getDTO().tagPageMore!=null){
            SearchUtils.bindAutoTracker(getRenderView(), tvSelectMore, mPresenter.getModel().getDTO().tagPageMore, "search_auto_tracker_all");
            ArrayList<GeneralFilterCardItemDTO> itemDTOS=mPresenter.getModel().getDTO().tabs.get(0).values;
            Map<Integer, Integer> selectedPosition=filterView.getSelectedPosition();
            String title=null;
            if(mPresenter.getModel().getDTO().tagPageMore!=null){
                title=mPresenter.getModel().getDTO().tagPageMore.name;
            }
            if(!ListUtils.isEmpty(itemDTOS)){
                if(selectedPosition!=null){
                    // The dialog highlights the first non-null selected position met while
                    // iterating over the filter bar's map.
                    for (Map.Entry<Integer, Integer> entry : selectedPosition.entrySet()) {
                        Integer value = entry.getValue();
                        if(value!=null){
                            tagSelectDialog.selectedPosition = value;
                            break;
                        }
                    }
                }
                // selectedHolder is cleared before the tags are handed over.
                tagSelectDialog.selectedHolder = null;
                tagSelectDialog.tags = itemDTOS;
                tagSelectDialog.title = title;
                if(!tagSelectDialog.isShowing()){
                    tagSelectDialog.show();
                }
            }
        }
    }

    @Override
    public FilterView getFilterView() {
        return filterView;
    }

    //新旧数据是否相同
    public boolean isSame(ArrayList<FilterView.Tab> tab1, ArrayList<GeneralFilterCardTabDTO> tab2) {
        // Null or empty lists on either side count as different, so empty data always re-renders.
        // Matching is position by position using each tab's equals.
        if (tab1 == null || tab2 == null || tab1.isEmpty() || tab2.isEmpty()) {
            return false;
        }

        if (tab1.size() != tab2.size()) {
            return false;
        }
        int size = tab1.size();
        for (int i = 0; i < size; i++) {
            if (!tab1.get(i).equals(tab2.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void render(GeneralFilterCardDTO dto) {
        // Sticky and child filter presenters get an opaque primary background.
        if (mPresenter instanceof GeneralFilterCardStickyP || mPresenter instanceof GeneralChildFilterCardP) {
            getRenderView().setBackground(mContext.getResources().getDrawable(R.color.ykn_primary_background));
        }
        updateCardStyle();
        if(dto.hasTagPage){
            tvSelectMore.setVisibility(View.VISIBLE);
        } else{
            tvSelectMore.setVisibility(View.GONE);
        }
        //有atmos数据就走atmos逻辑
        if(dto.filterStyle!=null){
            // Custom colours are applied only when both checked and unchecked colours are given.
            // The checked colour is also passed as the selected text colour.
            filterView.setStyleType(dto.filterStyle.styleType);
            String unchecked=dto.filterStyle.atmosTitleUncheckedColor;
            String checked=dto.filterStyle.atmosTitleCheckedColor;
            if(!TextUtils.isEmpty(unchecked)&&!TextUtils.isEmpty(checked)){
                ColorStateList colorList=ListUtils.createColorStateList(Color.parseColor(checked),Color.parseColor(unchecked));
                filterView.setStyle(colorList,0,Color.parseColor(checked),0, false,DimenStyleParser.getInstance().getValue(mContext, "searbar_inbox_text"));
            }
        }else{
            filterView.setDefaultStyleByFontSize(DimenStyleParser.getInstance().getValue(mContext, "button_text"));
        }

        // Skipped only when needRender is false and the current tabs equal the new ones. Styling
        // above still runs every time.
        if (!dto.needRender && isSame(filterView.getFilterTabs(), dto.tabs)) {//数据未变且无需重新渲染时跳过
            return;
        }
        // The DTO tabs are copied into a new list. Null tabs give an empty list.
        filterView.setFilterTabs(new ArrayList<FilterView.Tab>() {
            {
                if (dto.tabs != null) {
                    addAll(dto.tabs);
                }
            }
        });

    }

    @Override
    public void updateStyle(String textFontSelectedColor, String textFontUnselectedColor) {
        // Parsing errors from bad colour strings are caught and printed, which leaves the previous
        // style in place.
        try {
            ColorStateList colorStateList = ListUtils.createColorStateList(Color.parseColor(textFontSelectedColor), Color.parseColor(textFontUnselectedColor));
            filterView.setStyle(colorStateList, 0, Color.parseColor(textFontSelectedColor), 0, false, mContext.getResources().getDimensionPixelOffset(R.dimen.font_size_middle2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
