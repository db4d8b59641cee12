/*
 * Model adapting the common grid layout. When the item's component is a CommonGridLayoutInfo, its
 * desired width is one column as computed by the common grid pre-render; otherwise it is the
 * screen width. It reports item-level raw data and uses normal asynchronous loading.
 */
package com.alibaba.vasecommon.alvenia.common.items.grid;

import android.content.Context;

import app.login.feed.alvenia.layout.info.grid.CommonGridLayoutInfo;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.gaiax.LoadType;

/**
 * just a adapt for the layout container base on the grid info
 */
public class AlveNiaCommonGridItemModel extends AlveNiaCommonModel {

    @Override
    public float getDefaultDesireWidth(Context context) {
        float curWidth = getScreenWidth(context);
        ModuleComponent component = mItem.getComponent();
        if (component instanceof CommonGridLayoutInfo) {
            return AlveNiaCommonGridItemPreRender.getGridItemWidth(context, curWidth, (CommonGridLayoutInfo) component);
        }
        return curWidth;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

    @Override
    public LoadType getLoadType() {
        return LoadType.ASYNC_NORMAL;
    }

}
