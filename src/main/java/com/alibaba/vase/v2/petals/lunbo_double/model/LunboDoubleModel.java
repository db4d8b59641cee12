/*
 * Turns a ComponentItem whose property is a BasicItemValue into a two-element list of the items
 * stored in its itemData under keys 0 and 1.
 */
package com.alibaba.vase.v2.petals.lunbo_double.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LunboDoubleModel extends AbsModel<ComponentItem> {

    public List<BasicItemValue> items;

    @Override
    public void parseModel(ComponentItem data) {
        // A new list on each parse. It stays empty unless the property is a BasicItemValue whose
        // itemData has exactly two entries.
        items = new ArrayList<>();
        if (data.getProperty() instanceof BasicItemValue) {
            BasicItemValue feed = (BasicItemValue) data.getProperty();
            Map<Integer, BasicItemValue> map = feed.itemData;
            if (map != null && map.size() == 2) {
                // If the two keys are not 0 and 1, get returns null and null elements are added.
                items.add(feed.itemData.get(0));
                items.add(feed.itemData.get(1));
            }
        }
    }
}
