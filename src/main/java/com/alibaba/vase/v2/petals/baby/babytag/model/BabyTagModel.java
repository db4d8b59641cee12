/*
 * Takes the tag items and an optional line limit from the component that owns the bound item.
 */
package com.alibaba.vase.v2.petals.baby.babytag.model;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.baby.babytag.contract.BabyTagContract$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class BabyTagModel extends AbsModel<ComponentItem> implements BabyTagContract$Model<ComponentItem> {
    public List<ComponentItem> items;
    public int maxLine;

    @Override
    public int getMaxLine() {
        return maxLine;
    }

    @Override
    public List<ComponentItem> getItemList() {
        return items;
    }

    @Override
    public void parseModel(ComponentItem data) {
        Logger2.logVerbose("BabyTagModel", "enter model parseModel");
        this.items = data.getComponent().getItems();
        // The limit comes from the component's property data under maxLineDisplay and is read
        // through toString, so 3 or "3" both give 3. If the key is absent, maxLine keeps its
        // value, which is 0 on a new model.
        if (data.getComponent().getProperty().data != null && data.getComponent().getProperty().data.get("maxLineDisplay") != null) {
            maxLine = Integer.parseInt(data.getComponent().getProperty().data.get("maxLineDisplay").toString());
        }
    }
}
