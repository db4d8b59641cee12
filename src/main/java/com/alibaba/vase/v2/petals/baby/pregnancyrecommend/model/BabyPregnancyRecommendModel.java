/*
 * Flattens a component into two index-aligned lists: one title per child item and that item's
 * itemData map. getItemsAt turns the map at one index into an ordered list. parseModel must run
 * before the getters, since it fills titles, maps and the background image from the component's
 * data.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract.BabyPregnancyRecommendContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BabyPregnancyRecommendModel extends AbsModel<ComponentItem> implements BabyPregnancyRecommendContract$Model<ComponentItem> {
    public String backgroundImg;
    public BasicComponentValue componentValue;
    public List<ComponentItem> items;
    /**
     * A single reused buffer: each getItemsAt call clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    public ArrayList<BasicItemValue> itemList = new ArrayList<>();
    public ArrayList<Map<Integer, BasicItemValue>> itemDataMaps = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();

    @Override
    public ArrayList<String> getTitles() {
        return this.titles;
    }

    @Override
    public ArrayList<BasicItemValue> getItemsAt(int index) {
        this.itemList.clear();
        // Keys are read as 0..size-1. A map {0:a, 1:b} yields [a, b], while a gap in the keys adds
        // null. An index outside itemDataMaps throws IndexOutOfBoundsException.
        for (int i = 0; i < this.itemDataMaps.get(index).size(); i++) {
            this.itemList.add(this.itemDataMaps.get(index).get(Integer.valueOf(i)));
        }
        return this.itemList;
    }

    @Override
    public Action getAction() {
        // Returns a fresh empty Action on each call, not one read from the component data.
        return new Action();
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
        BasicComponentValue basicComponentValue = this.componentValue;
        // When the data has no backgroundImg, the field keeps its value from an earlier parse.
        if (!(basicComponentValue == null || basicComponentValue.data.get("backgroundImg") == null)) {
            this.backgroundImg = this.componentValue.data.get("backgroundImg").toString();
        }
        this.items = componentItem.getComponent().getItems();
        // Clearing both lists before refilling keeps titles and itemDataMaps the same length and
        // aligned by index across reparses.
        this.titles.clear();
        this.itemDataMaps.clear();
        for (ComponentItem childItem : this.items) {
            BasicItemValue basicItemValue = (BasicItemValue) childItem.getProperty();
            this.titles.add(basicItemValue.title);
            this.itemDataMaps.add(basicItemValue.itemData);
        }
    }

    @Override
    public String getBackgroundImg() {
        return this.backgroundImg;
    }
}
