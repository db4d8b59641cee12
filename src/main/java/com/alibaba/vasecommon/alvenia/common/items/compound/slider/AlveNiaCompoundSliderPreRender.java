/*
 * Sizes a compound slider as two grid columns wide and offers that as the default desired width.
 * The static helper is also called by the slider model.
 */
package com.alibaba.vasecommon.alvenia.common.items.compound.slider;

import android.content.Context;
import android.view.ViewGroup;

import app.login.feed.alvenia.layout.info.compound.CompoundLayoutInfo;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPreRender;
import com.youku.arch.v2.page.GenericActivity;

public class AlveNiaCompoundSliderPreRender extends AlveNiaCommonPreRender {
    public static int getSliderWidth(Context mContext, float curWidth, CompoundLayoutInfo layoutInfo) {
        int exceptedWidth = layoutInfo.leftPadding + layoutInfo.rightPadding;
        int spacing = layoutInfo.spacing;
        int columnCount = layoutInfo.columnCount;
        // When a GenericActivity has a view pager, the pager's measured width overrides the screen
        // width passed in.
        if (mContext instanceof GenericActivity) {
            GenericActivity activity = (GenericActivity) mContext;
            ViewGroup viewPager = activity.getViewPager();
            if (viewPager != null) {
                curWidth = viewPager.getMeasuredWidth();
            }
        }

        // This is the same single-column width as the compound grid: the available width minus the
        // paddings and inner gaps, divided by the column count and rounded.
        int viewWidth = Math.round((curWidth - exceptedWidth - (columnCount - 1) * spacing) / columnCount);
        // The result spans two columns plus the gap between them, so 336-wide columns with spacing
        // 12 give 684.
        viewWidth = viewWidth * 2 + spacing;
        return viewWidth;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        float curWidth = getScreenWidth(context);
        ModuleComponent component = mItem.getComponent();
        if (component instanceof CompoundLayoutInfo) {
            return getSliderWidth(context, curWidth, (CompoundLayoutInfo) component);
        }
        return curWidth;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.COMPONENT;
    }

}
