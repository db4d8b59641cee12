/*
 * Keeps a working list of filter item values for a component and the item data maps derived from
 * it. On bind, parseModel restores the list that an earlier updateItemList call stored in the
 * component's extraExtend under "updateItemList". When none is stored, it falls back to the values
 * of the component's child items, then rebuilds itemDataList. updateItemList replaces the working
 * list, saves it on the component so a later bind sees it, and rebuilds itemDataList. itemDataList
 * is one final object throughout, so a caller holding it sees each rebuild.
 */
package com.alibaba.vase.v2.petals.filter.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterModelV2 extends AbsModel<ComponentItem> implements FilterContractV2$Model<ComponentItem> {
    public ModuleComponent component;
    public final ArrayList<Map<Integer, BasicItemValue>> itemDataList = new ArrayList<>();
    public List<ComponentItem> items;
    /**
     * Working item list, created lazily; it stays null until a bind or updateItemList fills it, so
     * getUpdateItemList may return null.
     */
    public ArrayList<BasicItemValue> updateItemList;

    @Override // com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Model
    public ArrayList<BasicItemValue> getUpdateItemList() {
        return this.updateItemList;
    }

    @Override // com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Model
    public ArrayList<Map<Integer, BasicItemValue>> getItemDataList() {
        return this.itemDataList;
    }

    public final void syncItemDataList() {
        // Clearing first makes this a full rebuild: one itemData entry per working-list element,
        // in the same order, and an empty result when the list is null or empty.
        this.itemDataList.clear();
        ArrayList<BasicItemValue> arrayList = this.updateItemList;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < this.updateItemList.size(); i++) {
                this.itemDataList.add(this.updateItemList.get(i).itemData);
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Model
    public void updateItemList(ArrayList<BasicItemValue> updateItemList2) {
        if (this.updateItemList == null) {
            this.updateItemList = new ArrayList<>();
        }
        this.updateItemList.clear();
        // The cast has no instanceof check, so the component's property must be a
        // BasicComponentValue, and component must already be set by parseModel.
        BasicComponentValue componentValue = (BasicComponentValue) this.component.getProperty();
        if (componentValue.extraExtend == null) {
            componentValue.extraExtend = new HashMap();
        }
        // The caller's list object itself is stored here, which is what parseModel reads back on
        // the next bind of the same component.
        componentValue.extraExtend.put("updateItemList", updateItemList2);
        this.updateItemList.addAll(updateItemList2);
        syncItemDataList();
    }

    @Override
    public void parseModel(ComponentItem data) {
        if (data != null) {
            this.component = data.getComponent();
            ModuleComponent moduleComponent = this.component;
            this.items = moduleComponent != null ? moduleComponent.getItems() : null;
            ArrayList<BasicItemValue> arrayList = this.updateItemList;
            if (arrayList != null) {
                // Cleared before repopulating so values from an earlier bind do not carry over
                // when this component has neither a saved list nor child items.
                arrayList.clear();
            }
            if (this.component != null && (this.component.getProperty() instanceof BasicComponentValue)) {
                BasicComponentValue componentValue = (BasicComponentValue) this.component.getProperty();
                // The saved list is used only when extraExtend exists, holds the key, and maps it
                // to a non-null value; an empty saved list falls through to the child-item
                // fallback below.
                if (!(componentValue.extraExtend == null || !componentValue.extraExtend.containsKey("updateItemList") || componentValue.extraExtend.get("updateItemList") == null)) {
                    ArrayList<BasicItemValue> list = (ArrayList) componentValue.extraExtend.get("updateItemList");
                    if (list != null && list.size() > 0) {
                        if (this.updateItemList == null) {
                            this.updateItemList = new ArrayList<>();
                        }
                        this.updateItemList.addAll(list);
                    }
                }
            }
            ArrayList<BasicItemValue> arrayList2 = this.updateItemList;
            // Fallback: with no saved list, take the BasicItemValue property of each child in
            // order; e.g. children [X, Y with another property type, Z] give the values of X and
            // Z.
            if (arrayList2 == null || arrayList2.isEmpty()) {
                List<ComponentItem> list2 = this.items;
                if (list2 != null) {
                    for (ComponentItem componentItem : list2) {
                        if (componentItem.getProperty() instanceof BasicItemValue) {
                            BasicItemValue itemValue = (BasicItemValue) componentItem.getProperty();
                            if (this.updateItemList == null) {
                                this.updateItemList = new ArrayList<>();
                            }
                            this.updateItemList.add(itemValue);
                        }
                    }
                }
            }
            ArrayList<BasicItemValue> arrayList3 = this.updateItemList;
            // itemDataList is rebuilt on every bind; it is left empty when there are no items.
            if (arrayList3 != null || this.updateItemList == null) {
                syncItemDataList();
            }
        }
    }
}
