/*
 * Turns a component item into a list of child items for a scrolling card and reads its scroll
 * interval. parseModel wraps each entry of the item's itemData map, in that map's own iteration
 * order, in a SubItemHolder tied to the parent item. It also stores the extra map that
 * getScrollInterval reads later.
 */
package com.alibaba.vasecommon.petals.phonescenec.model;

import app.base.ui.data.item.sub.SubItemHolder;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCAnimContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PhoneSceneCAnimModel extends AbsModel<ComponentItem> implements PhoneSceneCAnimContract$Model<ComponentItem> {
    /**
     * 列表数据
     */
    public List<ComponentItem> dataList = new ArrayList<>();

    /**
     * 组件数据
     */
    public BasicItemValue itemValue;

    public Map<String, Serializable> extraExtend;

    @Override
    public int getScrollInterval() {
        // Defaults to 6000 ms. A scrollInterval entry is read as whole seconds, so "4" gives 4000,
        // and a non-integer string makes Integer.valueOf throw NumberFormatException.
        int mScrollInterval = 6000;
        if (extraExtend != null && extraExtend.containsKey("scrollInterval")) {
            mScrollInterval = Integer.valueOf(String.valueOf(extraExtend.get("scrollInterval"))) * 1000;
        }
        return mScrollInterval;
    }

    @Override
    public List<ComponentItem> getDataList() {
        return dataList;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Cleared first so a rebind replaces the list. If the new item has no BasicItemValue, the
        // list stays empty while itemValue and extraExtend keep their earlier values.
        dataList.clear();
        if (data != null && data.getProperty() != null && data.getProperty() instanceof BasicItemValue) {
            itemValue = ((BasicItemValue) data.getProperty());
            this.extraExtend = itemValue.extraExtend;
            Map<Integer, BasicItemValue> itemDataList = itemValue.itemData;
            if (itemDataList != null) {
                Collection<BasicItemValue> values = itemDataList.values();
                if (values != null) {
                    for (BasicItemValue basicItemValue : values) {
                        SubItemHolder subItemHolder = new SubItemHolder(data, basicItemValue);
                        dataList.add(subItemHolder);
                    }
                }
            }
        }
    }
}
