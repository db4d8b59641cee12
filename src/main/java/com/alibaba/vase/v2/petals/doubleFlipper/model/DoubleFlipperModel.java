/*
 * Turns a bound component item into what a double flipper shows: the component's item list plus
 * two timing values from the component property's JSON data. parseModel must run before the
 * getters are useful. The primary list comes from the first component item and the secondary list
 * from the second, each built by reading that item's itemData map at keys 0 up to its size.
 */
package com.alibaba.vase.v2.petals.doubleFlipper.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.doubleFlipper.contract.DoubleFlipperContract$Model;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DoubleFlipperModel extends AbsModel<ComponentItem> implements DoubleFlipperContract$Model<ComponentItem> {

    /**
     * The bound item's own property, set by parseModel; the getters do not read it.
     */
    public BasicItemValue property;
    /**
     * Component items from the last parseModel call; while null, both list getters return empty
     * lists.
     */
    public List<ComponentItem> items = null;
    /**
     * Carousel period in milliseconds used for the presenter's timer; stays 3500 when the data
     * gives no usable value.
     */
    public int scrollInterval = 3500;
    /**
     * Passed to the view's setInterval on update; stays 500 unless the data has a positive
     * 'interval'.
     */
    public int interval = 500;

    @Override
    public List<BasicItemValue> getSecondaryItems() {
        // Needs at least two items, since index 1 holds the secondary list.
        if (items != null && items.size() >= 2) {
            ComponentItem itemValue = items.get(1);
            return extractItems(itemValue);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Precondition: the item's property is a non-null BasicItemValue. Keys are read as 0 to
     * size-1, so keys {0,1,2} give three values in key order, while keys {0,2} give [value0, null]
     * because key 1 is absent.
     */
    public final ArrayList<BasicItemValue> extractItems(ComponentItem itemValue) {
        BasicItemValue property = (BasicItemValue) itemValue.getProperty();
        Map<Integer, BasicItemValue> itemData = property.itemData;
        ArrayList<BasicItemValue> objects = new ArrayList<>();
        if (itemData == null || itemData.isEmpty())
            return objects;
        int size = itemData.size();
        for (int i = 0; i < size; i++) {
            objects.add(itemData.get(i));
        }
        return objects;
    }

    @Override
    public List<BasicItemValue> getPrimaryItems() {
        if (items != null && items.size() >= 1) {
            ComponentItem itemValue = items.get(0);
            return extractItems(itemValue);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public int getScrollInterval() {
        return scrollInterval;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public void parseModel(ComponentItem item) {
        property = (BasicItemValue) item.getProperty();
        if (item.getComponent().getProperty() != null) {
            Node node = item.getComponent().getProperty();
            if (node != null) {
                JSONObject data = node.getData();
                if (data != null) {
                    if (data.containsKey("scrollInterval")) {
                        try {
                            // values above 1000 are milliseconds, smaller positive values are seconds
                            int scrollInterval = (int) data.get("scrollInterval");
                            // For example 5 becomes 5000 ms and 4000 stays 4000; zero or negative
                            // values leave the field unchanged, and a value that is not an Integer
                            // throws ClassCastException, which is caught below.
                            if (scrollInterval > 1000) {
                                this.scrollInterval = scrollInterval;
                            } else if (scrollInterval > 0) {
                                this.scrollInterval = scrollInterval * 1000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (data.containsKey("interval")) {
                        try {
                            int interval = (int) data.get("interval");
                            // Only positive values replace the current one.
                            if (interval > 0) {
                                this.interval = interval;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        Action action = property.action;
        // Assigned after the interval parsing, from the component's items rather than the item
        // passed in.
        items = item.getComponent().getItems();
    }
}
