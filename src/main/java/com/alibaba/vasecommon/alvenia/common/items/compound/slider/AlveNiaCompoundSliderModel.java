/*
 * Model for a compound slider whose desired width covers two grid columns plus the gap between
 * them, as computed by the slider pre-render. When the item's component is not a
 * CompoundLayoutInfo, the screen width is used. Unlike the grid item, it reports component-level
 * raw data, and it uses normal asynchronous loading.
 */
package com.alibaba.vasecommon.alvenia.common.items.compound.slider;

import android.content.Context;

import app.login.feed.alvenia.layout.info.compound.CompoundLayoutInfo;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.gaiax.LoadType;

public class AlveNiaCompoundSliderModel extends AlveNiaCommonModel {

    @Override
    public float getDefaultDesireWidth(Context context) {
        float curWidth = getScreenWidth(context);
        ModuleComponent component = mItem.getComponent();
        if (component instanceof CompoundLayoutInfo) {
            return AlveNiaCompoundSliderPreRender.getSliderWidth(context, curWidth, (CompoundLayoutInfo) component);
        }
        return curWidth;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.COMPONENT;
    }

    @Override
    public LoadType getLoadType() {
        return LoadType.ASYNC_NORMAL;
    }
}
