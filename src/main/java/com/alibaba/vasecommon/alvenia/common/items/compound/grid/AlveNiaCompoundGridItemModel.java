/*
 * Model for an item placed in a compound grid. Its desired width is one grid column, computed by
 * the compound grid pre-render from the layout's paddings, spacing and column count. When the
 * item's component is not a CompoundLayoutInfo, the screen width is used instead. It reports
 * item-level raw data and uses normal asynchronous loading.
 */
package com.alibaba.vasecommon.alvenia.common.items.compound.grid;

import android.content.Context;

import app.login.feed.alvenia.layout.info.compound.CompoundLayoutInfo;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.gaiax.LoadType;

public class AlveNiaCompoundGridItemModel extends AlveNiaCommonModel {

    @Override
    public float getDefaultDesireWidth(Context context) {
        float curWidth = getScreenWidth(context);
        ModuleComponent component = mItem.getComponent();
        if (component instanceof CompoundLayoutInfo) {
            return AlveNiaCompoundGridItemPreRender.getGridItemWidth(context, curWidth, (CompoundLayoutInfo) component);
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
