/*
 * Column-width calculation for the common grid layout, used both as this pre-render's default
 * desired width and by the common grid item model. It follows the compound grid calculation but
 * reads its settings from a CommonGridLayoutInfo.
 */
package com.alibaba.vasecommon.alvenia.common.items.grid;

import android.content.Context;
import android.view.ViewGroup;

import app.login.feed.alvenia.layout.info.grid.CommonGridLayoutInfo;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPreRender;
import com.youku.arch.v2.page.GenericActivity;

public class AlveNiaCommonGridItemPreRender extends AlveNiaCommonPreRender {

    public static int getGridItemWidth(Context mContext, float curWidth, CommonGridLayoutInfo layoutInfo) {
        int exceptedWidth = layoutInfo.leftPadding + layoutInfo.rightPadding;
        int spacing = layoutInfo.spacing;
        int columnCount = layoutInfo.columnCount;
        // When running in a GenericActivity with a view pager, the pager's measured width is used
        // instead of the screen width, so the columns fit the pager.
        if (mContext instanceof GenericActivity) {
            GenericActivity activity = (GenericActivity) mContext;
            ViewGroup viewPager = activity.getViewPager();
            if (viewPager != null) {
                curWidth = viewPager.getMeasuredWidth();
            }
        }
        // The division is done in float and then rounded. For example, 720 wide with paddings
        // 16+16, spacing 8 and 2 columns gives (720-32-8)/2 = 340.
        return Math.round((curWidth - exceptedWidth - (columnCount - 1) * spacing) / columnCount);
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        float curWidth = getScreenWidth(context);
        ModuleComponent component = mItem.getComponent();
        if (component instanceof CommonGridLayoutInfo) {
            return getGridItemWidth(context, curWidth, (CommonGridLayoutInfo) component);
        }
        return curWidth;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

}
