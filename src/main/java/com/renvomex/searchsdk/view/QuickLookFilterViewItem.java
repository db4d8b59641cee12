/*
 * Shows one quick-look filter tab as a background image with a title and a selection indicator,
 * sized by screen class. initView sets the container size, bindData fills in the title and, for
 * new-style tab items, the image URL. onSelected and onDeselected toggle the indicator and rewrite
 * the accessibility description.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.fold.util.DisplayUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.data.filter.SearchResultNewFilterTabItem;
import com.youku.resource.widget.YKPlayListImageView;
import com.youku.resource.widget.YKTextView;

public class QuickLookFilterViewItem extends BaseFilterViewItem {
    public YKPlayListImageView bgImage;
    public YKTextView titleView;
    public RelativeLayout containerLayout;
    public View indicatorView;

    public QuickLookFilterViewItem(Context context) {
        super(context);
    }

    public QuickLookFilterViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLookFilterViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void updateStyle() {

    }

    @Override
    public void initView() {
        bgImage = findViewById(R.id.tab_item_bg_img);
        indicatorView = findViewById(R.id.indicator_view);
        titleView = findViewById(R.id.tab_item_title);
        containerLayout = findViewById(R.id.container_relative_layout);
        // Large screens use a fixed 65×86 dp container.
        if(DisplayUtils.isLargeScreen(getContext())  ) {
            int itemWidth = UrlEncoder.dpToPx(65.0f);
            int height = UrlEncoder.dpToPx(86.0f);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
            param.width = itemWidth;
            param.height = height;
            containerLayout.setLayoutParams(param);
        }else {
            // Other screens size from the shorter screen side, so the width is the same in
            // portrait and landscape; the padding on both sides is subtracted first.
            int contentWidth = Math.min(ListUtils.getScreenWidth(getContext()), ListUtils.getScreenHeight(getContext()));
            int leftRightPadding = ResCacheUtil.getInstance().resourceOffset18;
            int ItemMargin = ResCacheUtil.getInstance().resourceOffset6;
            contentWidth -= (leftRightPadding * 2);
            int itemWidth = MiscUtils.calculateItemWidth(ItemMargin, 5, contentWidth, 6);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
            param.width = itemWidth;
            // The height is 1.3 times the width, cut to an int: a width of 100 gives 130.
            param.height = (int)(itemWidth * 1.3);
            containerLayout.setLayoutParams(param);
        }
    }

    @Override
    public void bindData(FilterView.Tab tab, FilterView.TabItem item) {
        titleView.setText(item.getTitle());
        // Only this item type carries a picture URL; other items show just the title.
        if(item instanceof SearchResultNewFilterTabItem) {
            SearchResultNewFilterTabItem searchResultNewFilterTabItem = (SearchResultNewFilterTabItem)item;
            String imageUrl = searchResultNewFilterTabItem.pic;
            bgImage.setImageUrl(imageUrl);
        }
        SearchUtils.setContentDescriptions(containerLayout, titleView.getText());
    }

    @Override
    public void onSelected() {
        indicatorView.setSelected(true);
        // Adds the selected string before the title in the container's description, and takes the
        // indicator out of the accessibility tree so it is not read out as well.
        SearchUtils.setContentDescriptions(containerLayout, getContext().getResources().getString(R.string.soku_tracker_selected),titleView.getText());
        SearchUtils.hideFromAccessibility(indicatorView);
    }

    @Override
    public void onDeselected() {
        indicatorView.setSelected(false);
        // Puts back the plain title as the description, without the selected string.
        SearchUtils.setContentDescriptions(containerLayout, titleView.getText());
    }

}
