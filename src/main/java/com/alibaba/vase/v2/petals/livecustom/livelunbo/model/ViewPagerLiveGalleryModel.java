/*
 * Holds the component's child items for the live gallery: parsing copies the reference to the
 * component's item list into the public items field.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$Model;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class ViewPagerLiveGalleryModel extends AbsModel<ComponentItem> implements ViewPagerLiveGalleryContract$Model<ComponentItem> {

    public List<ComponentItem> items;

    @Override
    public void parseModel(ComponentItem data) {
        // A null component leaves items at its previous value.
        if (data.getComponent() == null) return;
        items = data.getComponent().getItems();
    }

}
