/*
 * Renders a filter tab as a text label in one of two styles chosen by isPeriphery. The default
 * style is a fixed-size label whose rounded outline is drawn only while selected. The periphery
 * style is a wrap-content label with a color state list and trailing padding. When the parent
 * series component's selected position equals this item's index, the label is selected and
 * fake-bold. Clicks on the whole cell go to the presenter, and the cell carries the accessibility
 * description while the inner label is hidden from accessibility.
 */
package com.renvomex.searchsdk.new_arch.cell.tab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabSeriesDTO;
import com.youku.arch.v2.view.AbsPresenter;

import app.log3.ColorParser;

public class TabItemV extends CardBaseView<TabItemP> implements TabItemContract.View<SearchResultTabDTO, TabItemP> {

    private TextView item_tab;
    private View view;

    public TabItemV(View view) {
        super(view);
        this.view = view;
        item_tab = (TextView) view.findViewById(R.id.item_tab);
    }

    @Override
    public void render(final SearchResultTabDTO info, final ComponentItem data) {
        if (!info.isPeriphery) {
            item_tab.setTextColor(ListUtils.getTextColor());
            item_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResCacheUtil.getInstance().resourceOffset12);
            Context context = mContext;
            // The outline color is cb_1 with alpha 52 applied through ColorParser.withAlpha. The
            // stroke is added only when the dimension resolves to a positive pixel width.
            int strokeColor = ColorParser.withAlpha(context.getResources().getColor(R.color.cb_1), 52);
            int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.soku_size_1);
            GradientDrawable selectedDrawable = MiscUtils.newGradientDrawable(0);
            selectedDrawable.setCornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.soku_size_15));
            if (strokeWidth > 0) {
                selectedDrawable.setStroke(strokeWidth, strokeColor);
            }
            // Rounded outline only while selected, transparent otherwise
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first state that matches, so the selected entry must be
            // added before the empty catch-all state. Otherwise the transparent drawable would
            // always win.
            background.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            background.addState(new int[0], new ColorDrawable(0));
            item_tab.setBackgroundDrawable(background);
            // The cast requires the label's parent to be a FrameLayout; any other parent throws
            // ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item_tab.getLayoutParams();
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_48);
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.resource_size_30);
            item_tab.setLayoutParams(params);
            item_tab.setPadding(0, 0, 0, 0);
        } else {
            String tabTag = ListUtils.tabTag;
            // The text color comes from a color state list built from the primary and secondary
            // info colors, so it follows the selected state set below.
            item_tab.setTextColor(ListUtils.createColorStateList(HomeUtils.application.getResources().getColor(R.color.ykn_primary_info), HomeUtils.application.getResources().getColor(R.color.ykn_secondary_info)));
            item_tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(getRenderView().getContext(), "component_tabbar_text"));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item_tab.getLayoutParams();
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            item_tab.setLayoutParams(params);
            item_tab.setPadding(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_17), 0);
        }
        String event = "default_click_only";
        // Tracking params are built from filterTabs when the DTO has them, and otherwise from the
        // DTO itself.
        AbsPresenter.bindAutoTracker(item_tab, SearchUtils.buildTrackMap((null == info.filterTabs) ? info
                : info.filterTabs), event);
        if (!TextUtils.isEmpty(info.tabName)) {
            item_tab.setVisibility(View.VISIBLE);
            item_tab.setText(info.tabName);
        } else {
            item_tab.setVisibility(View.GONE);
        }
        String selectAccibilityContent = null;
        if (!TextUtils.isEmpty(item_tab.getText())) {
            selectAccibilityContent = item_tab.getText().toString();
        }
        // Selection and fake-bold are updated only under a series property. Without one, the label
        // keeps whatever selected and bold state it already had.
        if (data.getComponent().getProperty() instanceof SearchResultTabSeriesDTO) {
            if (((SearchResultTabSeriesDTO) data.getComponent().getProperty()).getSelectPosition() == data.getIndex()) {
                item_tab.setSelected(true);
                TextPaint paint = item_tab.getPaint();
                paint.setFakeBoldText(true);
                if (!TextUtils.isEmpty(selectAccibilityContent)) {
                    // A fixed prefix string is placed before the label text in the accessibility
                    // description, and only for the selected tab with non-empty text.
                    selectAccibilityContent = MiscUtils.concat("已选中,", selectAccibilityContent);
                }
            } else {
                item_tab.setSelected(false);
                TextPaint paint = item_tab.getPaint();
                paint.setFakeBoldText(false);
            }
        }

        // The listener sits on the whole render view rather than the label, so the padding around
        // the text also reacts to taps.
        renderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.onItemClick(info, data);
            }
        });

        //辅助功能
        SearchUtils.setContentDescriptions(renderView, selectAccibilityContent);
        // The inner label is hidden from accessibility so that only the description set on
        // renderView is announced.
        SearchUtils.hideFromAccessibility(item_tab);
        SearchUtils.setupAccessibility(renderView);
    }
}
