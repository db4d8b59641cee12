/*
 * Drives a live gallery card: the constructor finds a ViewPager, a background image and top and
 * bottom mask views, paints the bottom mask with a theme-dependent fade, and sends background taps
 * to the presenter. bindItemData reads "bgImage" and "topBgColorMap.navBgColor" from the item's
 * property JSON. The image URL loads into the background, and a parsable color becomes the top
 * stop of a gradient on the top mask. setCurrentItem and getViewPager give the presenter control
 * of the pager. The layout must contain the bottom mask, because its background is set without a
 * null check.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.logging.core.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

import java.util.Map;

/**
 * 自定义画廊焦点图实现
 */
public class ViewPagerLiveGalleryView extends AbsView<ViewPagerLiveGalleryContract$Presenter>
        implements ViewPagerLiveGalleryContract$View<ViewPagerLiveGalleryContract$Presenter> {

    public ViewPager viewPager;
    public TUrlImageView bgImageView;
    public View topMaskView;
    public View bottomMaskView;

    public ViewPagerLiveGalleryView(View view) {
        super(view);

        viewPager = (ViewPager) view.findViewById(R.id.home_card_one_item_gallery);
        topMaskView = view.findViewById(R.id.live_lunbo_mask_top);
        bottomMaskView = view.findViewById(R.id.live_lunbo_mask_bottom);
        bgImageView = (TUrlImageView) renderView.findViewById(R.id.home_card_one_item_bg);

        // Both palettes keep one RGB value and step the alpha through FF, E0, 91 and 00, so with
        // BOTTOM_TOP the mask is opaque at the bottom edge and transparent at the top.
        int[] colors;
        if (!ThemeManager4.instance.isDarkMode()) {
            colors = new int[]{0xFFFFFFFF, 0xE0FFFFFF, 0x91FFFFFF, 0x00FFFFFF};
        } else {
            colors = new int[]{0xFF25252B, 0xE025252B, 0x9125252B, 0x0025252B};
        }
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bottomMaskView.setBackground(bgDrawable);

        bgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before a presenter is attached are ignored.
                if (mPresenter != null) {
                    mPresenter.onBackgroundClick();
                }
            }
        });
    }

    @Override
    public void bindItemData(ComponentItem componentItem) {
        if (componentItem == null || componentItem.getProperty() == null) {
            return;
        }

        JSONObject jsonObject = componentItem.getProperty().getData();
        if (jsonObject == null) {
            return;
        }
        String bgImage = jsonObject.getString("bgImage");
        if (!TextUtils.isEmpty(bgImage) && bgImageView != null) {
            bgImageView.setImageUrl(bgImage);
        }

        Object topBgColorMap = jsonObject.get("topBgColorMap");
        if (Logger2.DEBUG) {
            JSON.toJSONString(topBgColorMap);
        }
        // Each missing, non-map, non-string or empty value returns early, and the top mask keeps
        // whatever background it already had.
        if (!(topBgColorMap instanceof Map)) {
            return;
        }
        Map<String, Object> mapInfo = (Map<String, Object>) topBgColorMap;
        if (!mapInfo.containsKey("navBgColor")) {
            return;
        }
        Object value = mapInfo.get("navBgColor");
        if (!(value instanceof String)) {
            return;
        }
        String colorStr = (String) value;
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }

        int navColor;
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else, such as "#12"; that case also leaves the top
        // mask unchanged.
        try {
            navColor = Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
            return;
        }
        int[] colors = new int[]{navColor, 0xFF0000};
        // TOP_BOTTOM puts navColor at the top edge and the second stop at the bottom.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        topMaskView.setBackground(bgDrawable);
    }

    @Override
    public void setCurrentItem(int pos) {
        // This is a no-op when the layout had no pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(pos);
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }
}
