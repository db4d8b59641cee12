/*
 * Holds the data for one flash-list card drawn from the "yk-vip" template group. parseModel keeps
 * the item's property data in dataJson before the base class parses the item. getTemplateInfo
 * names the layout only once raw JSON is present.
 */
package com.youku.vip.ui.component.flashlist;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;

/**
 * Item model for one card in the flash list, rendered from the "yk-vip" AlveNia template group.
 */
public class FlashGaiaModel extends AlveNiaCommonModel {

    /**
     * Data object of the item's property, set by parseModel; stays null when the item or its
     * property is missing.
     */
    public JSONObject dataJson;

    @Override
    public float getResponsiveWidth(Context context, float width) {
        return super.getResponsiveWidth(context,width);
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo info = new TemplateInfo();
        info.group = "yk-vip";//分组
        // Without raw JSON the template info carries only the group and no type.
        if (mRawJson != null) {
            info.type = "yk-vip-LimitCondition";//模版的名字
        }
        return info;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // dataJson is captured before super.parseModel runs, so it is set by the time the base
        // parsing finishes.
        if (item != null && item.getProperty() != null) {
            dataJson = item.getProperty().getData();
        }
        super.parseModel(item);

    }
}
