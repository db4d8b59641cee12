/*
 * Pulls two values from a component item: the header image URL from the component's basic property
 * and a channel display flag from the module's extra map. Each source is checked for null and for
 * its expected property type before it is read.
 */
package com.alibaba.vase.v2.petals.headermagazinescroll.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class HeaderMagazineScrollModel extends AbsModel<ComponentItem> implements HeaderMagazineScrollContract$Model<ComponentItem> {
    public boolean displayInChannel;
    public String imageUrl;

    @Override // com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Model
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override // com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Model
    public boolean isDisplayInChannel() {
        return this.displayInChannel;
    }

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        Map<String, Serializable> map;
        // When the component or its property is missing, imageUrl is left at whatever an earlier
        // parse set.
        if (!(componentItem == null || componentItem.getComponent() == null || !(componentItem.getComponent().getProperty() instanceof BasicComponentValue))) {
            this.imageUrl = ((BasicComponentValue) componentItem.getComponent().getProperty()).img;
        }
        if (componentItem == null || componentItem.getModule() == null || !(componentItem.getModule().getProperty() instanceof BasicModuleValue)) {
            this.displayInChannel = false;
            return;
        }
        BasicModuleValue basicModuleValue = (BasicModuleValue) componentItem.getModule().getProperty();
        // Only the string form "1" counts: a stored 1 or "1" gives true, while a missing key
        // becomes "null" through String.valueOf and gives false, as does a null map.
        this.displayInChannel = !((map = basicModuleValue.extraExtend) == null || !"1".equals(String.valueOf(map.get("displayInChannel"))));
    }
}
