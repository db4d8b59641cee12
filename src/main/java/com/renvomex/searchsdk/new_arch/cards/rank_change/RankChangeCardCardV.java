/*
 * Binds the rank-change card layout. The constructor finds every child under the card root and
 * sends clicks on both the root and the change button to the presenter's onItemClick, which tells
 * them apart by view id. render sets the title, default backgrounds and colors, trackers and
 * accessibility. updateStyle then replaces those defaults with colors taken from the page style.
 * The presenter calls render before updateStyle, so page colors override the defaults whenever
 * they are present.
 */
package com.renvomex.searchsdk.new_arch.cards.rank_change;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.core.resource.utils.ThemeManager2;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchRankChangeDTO;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class RankChangeCardCardV extends CardBaseView<RankChangeCardContract.Presenter> implements RankChangeCardContract.View<SearchRankChangeDTO, RankChangeCardContract.Presenter>, View.OnClickListener {

    private View view_rank_change_bg;
    private YKIconFontTextView tv_rank_change_icon;
    private YKTextView tv_rank_change_title;
    private YKIconFontTextView tv_rank_change_icon_arrow;
    private YKTextView tv_rank_change_button;
    private View convertView;

    public RankChangeCardCardV(View view) {
        super(view);
        // Every later lookup searches under this root instead of the view passed in.
        convertView = view.findViewById(R.id.cl_rank_change_card_root);
        view_rank_change_bg = convertView.findViewById(R.id.view_rank_change_bg);
        tv_rank_change_icon = (YKIconFontTextView) convertView.findViewById(R.id.tv_rank_change_icon);
        tv_rank_change_title = (YKTextView) convertView.findViewById(R.id.tv_rank_change_title);
        tv_rank_change_icon_arrow = (YKIconFontTextView) convertView.findViewById(R.id.tv_rank_change_icon_arrow);
        tv_rank_change_button = (YKTextView) convertView.findViewById(R.id.tv_rank_change_button);
        convertView.setOnClickListener(this);
        tv_rank_change_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onItemClick(v);
    }

    @Override
    public void updateStyle(String bottomGeneralFrameColor, String atmosTitleUncheckedColor) {
        // The frame color falls back to the co_2 resource when the string is empty or unparseable.
        // That one color fills both the background and the button, each drawn with a 15-size
        // corner radius.
        GradientDrawable gradientDrawable =  MiscUtils.newGradientDrawable(0);
        gradientDrawable.setCornerRadius(getRenderView().getContext().getResources().getDimension(R.dimen.resource_size_15));
        int frameColorInt = getRenderView().getContext().getResources().getColor(R.color.co_2);
        if(!TextUtils.isEmpty(bottomGeneralFrameColor)) {
            try {
                // Color.parseColor throws on an invalid string, and the empty catch keeps the
                // fallback color without any error.
                frameColorInt = Color.parseColor(bottomGeneralFrameColor);
            } catch (Exception e) {}
        }
        gradientDrawable.setColor(frameColorInt);
        view_rank_change_bg.setBackground(gradientDrawable);

        // A second drawable is created so the background view and the button do not share one
        // drawable instance.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setCornerRadius(getRenderView().getContext().getResources().getDimension(R.dimen.resource_size_15));
        myGrad.setColor(frameColorInt);
        tv_rank_change_button.setBackground(myGrad);

        // The text color falls back to the theme's primary background color, and the same color is
        // applied to all four text views.
        int c = ListUtils.getThemeColor("ykn_primaryBackground");
        if(!TextUtils.isEmpty(atmosTitleUncheckedColor)) {
            try {
                c = Color.parseColor(atmosTitleUncheckedColor);
            } catch (Exception e) {}
        }
        tv_rank_change_icon.setTextColor(c);
        tv_rank_change_title.setTextColor(c);
        tv_rank_change_icon_arrow.setTextColor(c);
        tv_rank_change_button.setTextColor(c);

    }

    @Override
    public void render(SearchRankChangeDTO dto) {
        // The title text is set only when titleDTO is present. Otherwise a reused view keeps its
        // previous text.
        if (dto.titleDTO != null) {
            tv_rank_change_title.setText(dto.titleDTO.displayName);
        }
        // Backgrounds and colors are reset on every render, so a reused view drops any colors set
        // by an earlier updateStyle until the presenter applies style again.
        getRenderView().setBackground(getRenderView().getContext().getResources().getDrawable(R.drawable.transparent_bg));
        view_rank_change_bg.setBackground(getRenderView().getContext().getResources().getDrawable(R.drawable.soku_bg_corner15_secondary));
        tv_rank_change_button.setBackground(getRenderView().getContext().getResources().getDrawable(R.drawable.soku_bg_corner15_secondary));
        tv_rank_change_icon.setTextColor(ThemeManager2.getColor("ykn_brandInfo").intValue());
        tv_rank_change_title.setTextColor(SearchUtils.getPrimaryInfoColor());
        tv_rank_change_icon_arrow.setTextColor(SearchUtils.getPrimaryInfoColor());
        tv_rank_change_button.setTextColor(SearchUtils.getPrimaryInfoColor());
        // The button is tracked with nextDTO and the root with titleDTO, so the two click targets
        // report separately.
        SearchUtils.bindAutoTracker(getRenderView(), tv_rank_change_button, SearchUtils.buildTrackMap(dto.nextDTO), "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(getRenderView(), convertView, SearchUtils.buildTrackMap(dto.titleDTO), "search_auto_tracker_all");
        // The root takes the title text as its description and the title itself is hidden from
        // accessibility, so screen readers announce it once through the root.
        SearchUtils.setContentDescriptions(convertView, tv_rank_change_title.getText());
        SearchUtils.hideFromAccessibility(tv_rank_change_title);
        SearchUtils.setupAccessibility(convertView);
        SearchUtils.setupAccessibility(tv_rank_change_button);
    }
}
