/*
 * Computes the width of one column in a compound grid and offers it as this pre-render's default
 * desired width. The static calculation is also called by the compound grid item model, so the
 * model and the pre-render arrive at the same size.
 */
package com.alibaba.vasecommon.alvenia.common.items.compound.grid;

import android.content.Context;
import android.view.ViewGroup;

import app.login.feed.alvenia.layout.info.compound.CompoundLayoutInfo;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPreRender;
import com.youku.arch.v2.page.GenericActivity;

public class AlveNiaCompoundGridItemPreRender extends AlveNiaCommonPreRender {
    public static int getGridItemWidth(Context mContext, float curWidth, CompoundLayoutInfo layoutInfo) {
        int exceptedWidth = layoutInfo.leftPadding + layoutInfo.rightPadding;
        int spacing = layoutInfo.spacing;
        int columnCount = layoutInfo.columnCount;
        // Inside a GenericActivity that has a view pager, the pager's measured width replaces the
        // width passed in; before the pager has been measured, that value is 0.
        if (mContext instanceof GenericActivity) {
            GenericActivity activity = (GenericActivity) mContext;
            ViewGroup viewPager = activity.getViewPager();
            if (viewPager != null) {
                curWidth = viewPager.getMeasuredWidth();
            }
        }
        // The width left after both paddings and the gaps between columns is split evenly. For
        // example, 1080 wide with paddings 24+24, spacing 12 and 3 columns gives (1080-48-24)/3 =
        // 336.
        return Math.round((curWidth - exceptedWidth - (columnCount - 1) * spacing) / columnCount);
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        float curWidth = getScreenWidth(context);
        ModuleComponent component = mItem.getComponent();
        if (component instanceof CompoundLayoutInfo) {
            return getGridItemWidth(context, curWidth, (CompoundLayoutInfo) component);
        }
        return curWidth;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

}
