/*
 * Parses a component into a background color, an image type, the list of item values and one
 * index-to-item map per item. getTabItems turns one of those maps back into a list, and
 * isHorizontal is derived from the image type. parseModel must run before the getters return
 * anything useful.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.networkplayer.contract.ChildNetworkPlayerContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChildNetworkPlayerModel extends AbsModel<ComponentItem> implements ChildNetworkPlayerContract$Model<ComponentItem> {
    public BasicComponentValue componentValue;
    public List<ComponentItem> componentItems;
    public ArrayList<BasicItemValue> itemValues = new ArrayList<>();
    /**
     * Entry i is the itemData of the item at index i in itemValues.
     */
    public ArrayList<Map<Integer, BasicItemValue>> tabItemMaps = new ArrayList<>();
    public String bgColor;
    public String imgType;

    @Override
    public ArrayList<BasicItemValue> getItemValues() {
        return this.itemValues;
    }

    @Override
    public String getBgColor() {
        return this.bgColor;
    }

    @Override
    public ArrayList<BasicItemValue> getTabItems(int position) {
        ArrayList<BasicItemValue> items = new ArrayList<>();
        // Reads keys 0 to size - 1 in order. A map with keys {0, 1, 3} gives a list of the items
        // at 0 and 1, then null, and key 3 is never read. A position outside tabItemMaps throws
        // IndexOutOfBoundsException.
        for (int index = 0; index < this.tabItemMaps.get(position).size(); index++) {
            items.add(this.tabItemMaps.get(position).get(index));
        }
        return items;
    }

    @Override
    public void parseModel(ComponentItem item) {
        this.componentValue = (BasicComponentValue) item.getComponent().getProperty();
        this.componentValue.getTitle();
        this.componentItems = item.getComponent().getItems();
        JSONObject data = this.componentValue.getData();
        // Without data, both fields become null. With data but a missing key, the field defaults
        // to "", so either way isHorizontal returns false.
        if (data != null) {
            this.bgColor = DebugModule.optString(data, "bgColor", "");
            this.imgType = DebugModule.optString(data, "imgType", "");
        } else {
            this.bgColor = null;
            this.imgType = null;
        }
        List<ComponentItem> componentItems2 = this.componentItems;
        // Clearing instead of replacing keeps the same list objects, so a list returned earlier by
        // getItemValues shows the new contents after a reparse rather than appending to the old
        // ones.
        this.itemValues.clear();
        this.tabItemMaps.clear();
        for (ComponentItem componentItem : componentItems2) {
            BasicItemValue itemValue = (BasicItemValue) componentItem.getProperty();
            this.itemValues.add(itemValue);
            this.tabItemMaps.add(itemValue.itemData);
        }
    }

    @Override
    public boolean isHorizontal() {
        // The constant comes first, so a null imgType gives false instead of throwing.
        return "horizontal".equals(this.imgType);
    }
}
