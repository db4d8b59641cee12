/*
 * Reads one item's basic value from the component item and exposes it as a click action and a
 * title. parseModel must run before the getters; until then itemValue is null, so getTitle falls
 * back to its default text.
 */
package com.alibaba.vase.v2.petals.headermagazinemore.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class HeaderMagazineMoreModel extends AbsModel<ComponentItem> implements HeaderMagazineMoreContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        // A null item value and an empty title both yield the same fixed default text.
        return (basicItemValue == null || TextUtils.isEmpty(basicItemValue.title)) ? "查看更多" : this.itemValue.title;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.itemValue = DebugModule.getBasicItemValue(componentItem);
    }
}
