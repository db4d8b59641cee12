/*
 * Filter item that shows either an image card with title and keyword, or a plain "all" label,
 * depending on whether the bound item has an image. initView looks up the child views and must run
 * before bindData, onSelected, onDeselected or updateStyle, which all use those fields. Selection
 * state goes to the root and both title views, so their selectors can react. updateStyle chooses
 * between two background and colour schemes based on the owning filter view's style type.
 */
package com.renvomex.searchsdk.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.search.base.style.SearchColors;
import common.search.base.style.SearchDimens;
import common.search.base.view.text.TextStyleUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardItemDTO;
import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;
import com.youku.resource.widget.YKImageView;

public class FilterGuidanceItemView extends BaseFilterViewItem {
    public TextView allTitleView;
    public YKImageView image;
    public TextView keywordView;
    public ConstraintLayout root;
    public TextView title;

    public FilterGuidanceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FilterGuidanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGuidanceItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        this.root = (ConstraintLayout) findViewById(R.id.guidance_root);
        this.image = (YKImageView) findViewById(R.id.guidance_image);
        this.title = (TextView) findViewById(R.id.title);
        this.keywordView = (TextView) findViewById(R.id.guidance_keyword);
        this.allTitleView = (TextView) findViewById(R.id.title_all);
        // Right padding only, spacing this item from the next one in the row.
        setPadding(0, 0, SearchDimens.filterItemPaddingRight, 0);
        TextStyleUtils.applyTitleStyle(this.title);
    }

    @Override
    public void bindData(FilterView.Tab tab, FilterView.TabItem obj) {
        // Items of any other type are ignored, leaving whatever the views showed before.
        if (obj instanceof GeneralFilterCardItemDTO) {
            GeneralFilterCardItemDTO tabItem = (GeneralFilterCardItemDTO) obj;
            // With an image the item shows image, title and keyword; otherwise only the "all" title
            if (!TextUtils.isEmpty(tabItem.image)) {
                this.image.setImageUrl(tabItem.image);
                this.title.setText(obj.getTitle());
                this.keywordView.setText(tabItem.subTitle);
                this.image.setVisibility(View.VISIBLE);
                this.title.setVisibility(View.VISIBLE);
                this.keywordView.setVisibility(View.VISIBLE);
                this.allTitleView.setVisibility(View.GONE);
                return;
            }
            // This branch changes visibility only: allTitleView's text is not set here, and title
            // and keyword keep any earlier text while hidden.
            this.image.setVisibility(View.GONE);
            this.title.setVisibility(View.GONE);
            this.keywordView.setVisibility(View.GONE);
            this.allTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelected() {
        // keywordView is left out, so its selected state stays unchanged.
        this.title.setSelected(true);
        this.root.setSelected(true);
        this.allTitleView.setSelected(true);
    }

    @Override
    public void onDeselected() {
        this.title.setSelected(false);
        this.root.setSelected(false);
        this.allTitleView.setSelected(false);
    }

    @Override
    public void updateStyle() {
        // In the default branch with a filter view present, this colour is replaced by the filter
        // view's colour state list below.
        this.title.setTextColor(SearchColors.titleTextColors());
        // Style type 1 selects the atmosphere scheme; any other type, or no filter view yet, keeps
        // the default background.
        if (this.filterView == null || this.filterView.getStyleType() != 1) {
            this.root.setBackground(getResources().getDrawable(R.drawable.filter_guidance_item_bg));
            if (this.filterView != null) {
                this.keywordView.setTextColor(this.filterView.getColorStateList());
                this.title.setTextColor(this.filterView.getColorStateList());
                this.allTitleView.setTextColor(this.filterView.getColorStateList());
            }
            return;
        }
        this.root.setBackground(getResources().getDrawable(R.drawable.filter_guidance_item_bg_atmosphere));
        this.keywordView.setTextColor(SearchColors.getColor("ykn_headerScreen"));
        this.title.setTextColor(SearchColors.getColor("ykn_primaryBackground"));
        this.allTitleView.setTextColor(SearchColors.getColor("ykn_primaryBackground"));
    }
}
