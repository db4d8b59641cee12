package com.youku.sport.components.sportlunbo.livelunbo.model;

import com.youku.arch.v2.view.AbsModel;

import app.core.arch.item.ComponentItem;

/**
 * Model of the sport live banner: the presenter reads the pages from the component and its
 * settings from the component's data, so the model keeps only the bound item.
 */
public class ViewPagerSyvaNorModel extends AbsModel<ComponentItem> {
    public ComponentItem item;

    @Override
    public void parseModel(ComponentItem data) {
        this.item = data;
    }
}
