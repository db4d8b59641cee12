/*
 * Fills a text-link carousel model from a component item. The item's property becomes itemValue,
 * and the component's property supplies the title, the flip interval and the image URL. The
 * component's item list becomes the carousel list. Fields are not reset between parseModel calls,
 * so a key missing from a later bind leaves the earlier value in place.
 */
package com.alibaba.vase.v2.petals.textlink.single.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Model;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class TextLinkSingleModel extends AbsModel<ComponentItem> implements TextLinkSingleContract$Model<ComponentItem> {
    public String imageUrl;
    public BasicItemValue itemValue;
    public List<ComponentItem> itemList = null;
    /**
     * Milliseconds. It keeps this value unless parseModel finds a positive whole number of seconds
     * under "scrollInterval".
     */
    public int scrollInterval = 4000;
    public String title;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public int getScrollInterval() {
        return this.scrollInterval;
    }

    @Override
    public List<ComponentItem> getItemList() {
        return this.itemList;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.itemValue = (BasicItemValue) data.getProperty();
        if (!(data.getComponent().getProperty() == null || data.getComponent().getProperty() == null)) {
            Node node = data.getComponent().getProperty();
            if (node != null) {
                JSONObject jo = node.getData();
                if (node instanceof BasicComponentValue) {
                    this.title = ((BasicComponentValue) node).title;
                }
                if (jo != null) {
                    if (jo.containsKey("scrollInterval")) {
                        try {
                            // The value is read as seconds: 5 becomes 5000 ms, while 0 or a
                            // negative number keeps the previous interval. A value that is not an
                            // Integer throws inside the try, is printed, and also leaves the
                            // interval unchanged.
                            int inter = ((Integer) jo.get("scrollInterval")).intValue();
                            if (inter > 0) {
                                this.scrollInterval = inter * 1000;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (jo.containsKey("img")) {
                            this.imageUrl = (String) jo.get("img");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        Action action = this.itemValue.action;
        // The carousel uses the component's whole item list, not just the item passed in.
        this.itemList = data.getComponent().getItems();
    }
}
