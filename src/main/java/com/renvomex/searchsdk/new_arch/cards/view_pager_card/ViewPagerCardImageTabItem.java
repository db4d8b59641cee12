/*
 * Tab that adds an image loaded from a URL to the text tab's title handling. Title setup and
 * selection styling are inherited. This class only finds the image view and feeds it the tab's img
 * URL.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.dto.ViewPagerCardDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchTabDTO;
import com.renvomex.searchsdk.view.TitleTabIndicator;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ViewPagerCardImageTabItem extends ViewPagerCardTabItem {

    private TUrlImageView mImageView;

    public ViewPagerCardImageTabItem(Context context) {
        super(context);
    }

    public ViewPagerCardImageTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerCardImageTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // super.initView must run first so the inherited title is found before any data is bound.
        super.initView();
        mImageView = (TUrlImageView) findViewById(R.id.image_view);
    }

    @Override
    public void setData(TitleTabIndicator.TabInfo data) {
        // Title and tracking are bound first. The image is set only for SearchTabDTO and pager tab
        // items, and any other tab type leaves the previous image in place.
        super.setData(data);
        if (data instanceof SearchTabDTO) {
            SearchTabDTO tabDTO = (SearchTabDTO) data;
            mImageView.setImageUrl(tabDTO.img);
        } else if (data instanceof ViewPagerCardDTO.ViewPagerCardTabItemDTO) {
            ViewPagerCardDTO.ViewPagerCardTabItemDTO tabDTO = (ViewPagerCardDTO.ViewPagerCardTabItemDTO) data;
            mImageView.setImageUrl(tabDTO.img);
        }
    }

    @Override
    public void updateStyle() {
        super.updateStyle();
    }
}
