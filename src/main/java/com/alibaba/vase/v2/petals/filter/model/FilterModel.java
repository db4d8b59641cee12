/*
 * Takes the parent component from the bound item and keeps that component's child items, then
 * builds two lists from them on request: each child's hideFilter flag and each child's item data
 * map. Both getters skip the same entries, null items and items whose property is not a
 * BasicItemValue. As a result, index i refers to the same child in both lists.
 */
package com.alibaba.vase.v2.petals.filter.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.filter.contract.FilterContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterModel extends AbsModel<ComponentItem> implements FilterContract$Model<ComponentItem> {
    public ModuleComponent component;
    /**
     * Child items of the bound component; null until a bind finds a component, and left unchanged
     * when a later bind finds none.
     */
    public List<ComponentItem> items;

    @Override
    public void parseModel(ComponentItem data) {
        this.component = data.getComponent();
        ModuleComponent moduleComponent = this.component;
        if (moduleComponent != null) {
            this.items = moduleComponent.getItems();
        }
    }

    @Override // com.alibaba.vase.v2.petals.filter.contract.FilterContract$Model
    public ArrayList<Boolean> getHideFilterList() {
        ArrayList<Boolean> hideFilterList = new ArrayList<>();
        List<ComponentItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ComponentItem item = this.items.get(i);
                // Only items with a BasicItemValue property produce an entry, the same test
                // getItemDataList uses; e.g. items [A with hideFilter true, null, B without data]
                // give [true, false].
                if (item != null && item.getProperty() instanceof BasicItemValue) {
                    JSONObject data = item.getProperty().data;
                    if (data != null && data.containsKey("hideFilter")) {
                        hideFilterList.add(data.getBoolean("hideFilter"));
                    } else {
                        // A missing data object or missing hideFilter key counts as not hidden, so
                        // each kept item still adds one flag.
                        hideFilterList.add(false);
                    }
                }
            }
        }
        return hideFilterList;
    }

    @Override // com.alibaba.vase.v2.petals.filter.contract.FilterContract$Model
    public ArrayList<Map<Integer, BasicItemValue>> getItemDataList() {
        ArrayList<Map<Integer, BasicItemValue>> nItemDataList = new ArrayList<>();
        List<ComponentItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                ComponentItem item = this.items.get(i);
                if (item != null && item.getProperty() instanceof BasicItemValue) {
                    BasicItemValue nItem = (BasicItemValue) item.getProperty();
                    // itemData is added as is, so a null map still takes a slot and keeps indexes
                    // aligned with getHideFilterList.
                    nItemDataList.add(nItem.itemData);
                }
            }
        }
        return nItemDataList;
    }
}
