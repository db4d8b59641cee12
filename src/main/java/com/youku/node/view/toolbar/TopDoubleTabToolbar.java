/*
 * Toolbar whose middle holds a TopTabLayout instead of a title. Its content is the back icon, the
 * function area and the tab layout, with no title container or title view, so those fields stay
 * null. A custom RelativeLayout re-centers the tabs after each layout, and the tab colors follow
 * updateColorState's light mode. Transparent mode pins the background alpha at zero on top of the
 * inherited scroll fading.
 */
package com.youku.node.view.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Style;
import com.youku.node.view.TopTabLayout;

public class TopDoubleTabToolbar extends HonorNodeToolbar {

    public TopTabLayout tabLayout;
    public boolean tabBound;

    public TopDoubleTabToolbar(Context context) {
        super(context, null);
    }

    /**
     * Replaces the base content entirely, so setImageScaleType is never called and horzSpacing
     * comes from the pixel style table. tabLayout is set during the base constructor and survives
     * because it has no initializer.
     */
    @Override
    public View createContentView(FrameLayout parent) {
        iconSize = DimenUtils.getDimenSize(getContext(), R.dimen.resource_size_24);
        int funcSize = DimenUtils.getDimenSize(getContext(), R.dimen.resource_size_100);
        int titleViewSize = DimenUtils.getDimenSize(getContext(), R.dimen.resource_size_39);
        horzSpacing = PixelStyleParser.getPixelValue("youku_horz_spacing_m");
        int iconHorzMargin = PixelStyleParser.getPixelValue("youku_margin_left");
        RelativeLayout rootView = new TabMarginLayout(getContext());
        textColor = ThemeManager2.getColor("ykn_primaryInfo");
        // 创建出所有的子组件，再进行布局
        createBackIcon(rootView);
        createFuncLayout(rootView);

        tabLayout = new TopTabLayout(rootView.getContext());
        tabLayout.setTransparentBgColor(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        rootView.addView(tabLayout, lp);
        return rootView;
    }

    // 让 tab 区域在返回按钮与功能区之间左右对称
    public class TabMarginLayout extends RelativeLayout {
        public TabMarginLayout(Context context) {
            super(context);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (backIcon == null || funcLayout == null || tabLayout == null) {
                return;
            }
            int left = backIcon.getRight();
            int right = funcLayout.getLeft();
            if (tabLayout.getChildCount() <  1) {
                return;
            }
            // Skips until the first tab has been measured, leaving the match-parent layout in
            // place.
            if(tabLayout.getChildAt(0).getMeasuredWidth() <=0){
                return;
            }
            int margin = DimenUtils.getDimenSize(R.dimen.dim_6);
            // The margin is the wider of the two side areas plus dim_6, applied to both sides. For
            // example, with the back icon ending at 96, the function area starting at 900, l at 0
            // and r at 1080, the margin is 180 plus dim_6.
            margin = Math.max(left, r - right) + margin;
            MarginLayoutParams paramsTabLayout = (MarginLayoutParams) tabLayout.getLayoutParams();
            paramsTabLayout.leftMargin = margin;
            paramsTabLayout.rightMargin = margin;
            paramsTabLayout.width = getMeasuredWidth() - paramsTabLayout.leftMargin - paramsTabLayout.rightMargin;
            tabLayout.setLayoutParams(paramsTabLayout);
        }
    }


    /** While on, the toolbar stays see-through over the page's scene color, however far the header scrolled. */
    public boolean transparentMode;

    public void setTransparentMode(boolean transparent) {
        transparentMode = transparent;
        if (transparent) {
            setBackgroundAlphaColor(0);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Super runs first because it sets its own alpha; this then forces the alpha back to zero.
        super.onProgress(progress);
        if (transparentMode) {
            setBackgroundAlphaColor(0);
        }
    }

    @Override
    public void applyTabColors(boolean isLightMode) {
        // Light mode uses white and about 60% white; otherwise the tab layout's own theme colors
        // are used.
        int color1 = isLightMode ? 0xFFFFFFFF : tabLayout.primaryInfoColor;
        int color2 = isLightMode ? 0x99FFFFFF : tabLayout.secondaryInfoColor;
        tabLayout.selectedTextColor = color1;
        tabLayout.unselectedTextColor = color2;
        tabLayout.updateTabStyles();
        tabLayout.invalidate();
    }

    @Override
    public void setStyle(Style style) {
        super.setStyle(style);
        // A navBgColor becomes the stored color used by fading. Tab text turns white whenever a
        // visitor is present, until the next updateColorState recolors it.
        if(style !=null && style.visitor !=null){
            if(style.visitor.hasStyleValue("navBgColor")){
                setBackgroundColor(style.visitor.getStyleStringValue("navBgColor"));
            }
            tabLayout.selectedTextColor = 0xFFFFFFFF;
            tabLayout.unselectedTextColor = 0x99FFFFFF;
            tabLayout.updateTabStyles();
            tabLayout.invalidate();
        }

    }
}
